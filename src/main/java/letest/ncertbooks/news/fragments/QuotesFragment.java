/*
 * Shows stored quotes in a horizontal list and tops up the local store from the server. Creating
 * the view fills the shared items list from the database. If a preference flag does not yet record
 * an earlier successful fetch, it also starts a network request whose ContentRepository callback
 * lands in onResult. A successful first result triggers one follow-up fetch from the highest
 * stored quote id, reloads the list and sets the flag. The firstLoad field limits that chaining,
 * and loadMoreQuotes re-arms it. Scroll direction is forwarded to the host when the host
 * implements the slide listener.
 */
package letest.ncertbooks.news.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.previousyearpaper.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.App;
import letest.ncertbooks.database.BookDataSource;
import letest.ncertbooks.model.Entry;
import letest.ncertbooks.news.adapter.QuotesAdapter;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.ContentRepository;
import letest.ncertbooks.utils.NetworkChecker;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;
import letest.ncertbooks.utils.pref.AppPreferences;

public class QuotesFragment extends Fragment
        implements QuotesAdapter.QuotesListener, ContentRepository.ContentCallback {
    private View rootView;
    /**
     * The adapter holds this same list instance and loadItems fills it in place, so
     * notifyDataSetChanged alone refreshes the view.
     */
    private ArrayList<Entry> items = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private View emptyView;
    private Activity activity;
    private boolean firstLoad = true;
    /**
     * This is cleared once a fetch finds no connection, and only then does an empty list show the
     * empty state.
     */
    private Boolean internetAvailable = true;
    private Response.SlideListener slideListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_ncert_quotes, container, false);
        activity = getActivity();
        initViews(view);
        loadQuotes();
        // The fetch is skipped once a successful result has set this preference flag, so later
        // view creations only read the local store.
        if (!AppPreferences.isTodateQuoteHit(getActivity())) {
            fetchQuotes(999999999);
        }

        return view;
    }

    private void initViews(View rootView) {
        this.rootView = rootView;
        emptyView = rootView.findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QuotesAdapter(getActivity(), items, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any dy that is not positive, including 0, reports a slide up.
                if (dy > 0) {
                    if (slideListener != null)
                        slideListener.onSlideDown();
                } else {
                    if (slideListener != null)
                        slideListener.onSlideUp();
                }
            }
        });
    }

    private void fetchQuotes(int lastId) {
        // Without a connection nothing is requested and onResult is never called, so firstLoad
        // stays as it was.
        if(NetworkChecker.getInstance(getActivity()).checkConnectivity()) {
            ContentRepository.fetchNextContent(9, lastId, QuotesFragment.this);
        } else {
            internetAvailable = false;
            AppUtils.showMessage(getActivity(), "Check Internet connection to Download Files");
        }
    }

    @Override
    public void onResult(boolean result, String message) {
        // On the first successful result, a background task reads the highest stored quote id. It
        // refreshes content and sub-category ids from that id and fetches the next page after it.
        // That page's result reaches this method again with firstLoad already false, so the chain
        // stops after one extra fetch.
        if (firstLoad && result) {
            final BookDataSource dataSource = App.getInstance().getDataSource();
            dataSource.execute(new Callable<Void>() {
                @Override
                public Void call() {
                    int maxContentId = dataSource.getLastQuoteId();
                    ContentRepository.fetchContentIdsAndSubcatIds(9,
                            maxContentId);
                    fetchQuotes(maxContentId);
                    return null;
                }
            });
        }
        firstLoad = false;
        // A failed result leaves the list and the preference flag untouched, so the next view
        // creation tries again.
        if (result) {
            loadQuotes();
            AppPreferences.setTodayQuoteHitServer(getActivity());
        }
    }

    @Override
    public void loadMoreQuotes() {
        // Re-arms the single follow-up fetch in onResult for the result this request produces.
        firstLoad = true;
        final BookDataSource dataSource = App.getInstance().getDataSource();
        dataSource.execute(new Callable<Void>() {
            @Override
            public Void call() {
                String[] productIds = dataSource.getProductIds();
                // With no stored product ids this falls back to the same id-based fetch that
                // onResult uses; otherwise content is requested by those ids.
                if (productIds == null) {
                    int maxContentId = dataSource.getLastQuoteId();
                    ContentRepository.fetchContentIdsAndSubcatIds(9,
                            maxContentId);
                    fetchQuotes(maxContentId);
                } else {
                    ContentRepository.fetchContentsByProductIds(productIds,
                            QuotesFragment.this);
                }
                return null;
            }
        });
    }

    public void loadQuotes() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final BookDataSource dataSource = App.getInstance().getDataSource();
                dataSource.execute(new Callable<Void>() {
                    @Override
                    public Void call() {
                        dataSource.loadItems(items);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // An empty list while no missing connection was recorded leaves the empty view as
                // the layout set it.
                if (items.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    if(!internetAvailable&&rootView != null) {
                        AppUtils.showEmptyState(emptyView);
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The slide listener is optional, and a host without it gets no scroll callbacks.
        if (context instanceof Response.SlideListener) {
            slideListener = (Response.SlideListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        slideListener = null;
    }
}
