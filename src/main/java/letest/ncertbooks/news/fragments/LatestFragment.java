/*
 * Lists a category's content items by title and opens the full text of a tapped one. The view
 * first shows what the local store holds, then asks the server for newer items; when that call
 * reports back, the store is read again into the same list. The inline adapter reads the shared
 * items list, which loadItems fills through TaskRunner and reports on completion. hasInternet
 * decides whether an empty result shows the empty state or waits for server data.
 */
package letest.ncertbooks.news.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;
import com.previousyearpaper.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.App;
import letest.ncertbooks.DailyUpdateFullDesActivity;
import letest.ncertbooks.database.BookDataSource;
import letest.ncertbooks.model.ContentDetail;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.ContentRepository;
import letest.ncertbooks.utils.NetworkChecker;

/**
 * The latest items of a category (arguments "cat_id", "isbookmark" 1 for bookmarked only): the
 * stored ones, then again after the server's newer ones are saved. A tap opens one in full.
 */
public class LatestFragment extends Fragment implements ContentRepository.ContentCallback {

    /**
     * Shared by the adapter and loadItems; it is filled in place and never replaced, so the
     * adapter always sees the current contents.
     */
    private final ArrayList<ContentDetail> items = new ArrayList<>();
    private int catId;
    private boolean isBookmark;
    /**
     * Starts true so the first, local-only load does not show the empty state while the server
     * call may still add items.
     */
    private boolean hasInternet = true;
    private View emptyView;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_ncert_quotes, container, false);
        // Without arguments, catId stays 0 and isBookmark stays false; a cat_id that is not a
        // number throws NumberFormatException.
        if (getArguments() != null) {
            isBookmark = getArguments().getInt("isbookmark") == 1;
            String id = getArguments().getString("cat_id");
            catId = TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
        }
        emptyView = view.findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final ContentDetail item = items.get(position);
                ((TextView) holder.itemView).setText(item.getTitle());
                // The listener captures this row's item, so each rebind sets a fresh listener for
                // the item now at that position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), DailyUpdateFullDesActivity.class);
                        intent.putExtra("id", item.getId());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        recyclerView.setAdapter(adapter);
        loadItems();
        // Offline, no server call is made, so hasInternet is cleared here; a load that then
        // completes with nothing shows the empty state.
        if (NetworkChecker.getInstance(getActivity()).checkConnectivity()) {
            ContentRepository.fetchNextContent(catId, 999999999, this);
        } else {
            hasInternet = false;
            AppUtils.showMessage(getActivity(), "Check Internet connection to Download Files");
        }
        return view;
    }

    @Override
    public void onResult(boolean result, String message) {
        // Whatever the result, no more server data is expected, so an empty reload now shows the
        // empty state; result and message are not used.
        hasInternet = false;
        loadItems();
    }

    /**
     * Runs the store read through TaskRunner, with loadContentList writing into items, then on
     * completion refreshes the whole list because rows may have changed anywhere.
     */
    private void loadItems() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() {
                final BookDataSource dataSource = App.getInstance().getDataSource();
                dataSource.execute(new Callable<Void>() {
                    @Override
                    public Void call() {
                        dataSource.loadContentList(items, catId, isBookmark);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                adapter.notifyDataSetChanged();
                // With items present, the empty view is hidden; with none, it is shown only once
                // no server data can come, otherwise it is left as it is.
                if (items.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else if (!hasInternet) {
                    AppUtils.showEmptyState(emptyView);
                }
            }
        });
    }
}
