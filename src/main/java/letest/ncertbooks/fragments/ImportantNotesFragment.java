/*
 * Shows a horizontal list of notes for one category, loading them from the local database and
 * loading again after ContentRepository finishes a network fetch. onCreateView reads the
 * arguments, builds the adapter over the shared notes list, starts a background database load and,
 * when online, asks ContentRepository for content with this fragment as callback. onResult then
 * triggers a second database load. The notes list is owned here and handed to NotesAdapter; it
 * changes only in the load callback, which then notifies the adapter.
 */
package letest.ncertbooks.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.statistics.BaseStatsFragment;
import com.helper.task.TaskRunner;
import com.previousyearpaper.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.App;
import letest.ncertbooks.adapter.NotesAdapter;
import letest.ncertbooks.database.BookDataSource;
import letest.ncertbooks.model.ContentDetail;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.ContentRepository;
import letest.ncertbooks.utils.NetworkChecker;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;

public class ImportantNotesFragment extends BaseStatsFragment implements NotesAdapter.NoteClickListener, ContentRepository.ContentCallback {

    private int catId = 0;
    private ArrayList<ContentDetail> notes = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * showDate must be read before setupRecycler, since the adapter receives it when it is built.
     */
    private boolean isBookmark = false, showDate;
    private View rootView;
    /**
     * Starts true and turns false when offline at start or after any onResult; while true, an
     * empty load leaves the empty view untouched because network content may still arrive.
     */
    private Boolean hasInternet = true;
    private View noDataView;

    public ImportantNotesFragment() {
    }


    public static ImportantNotesFragment newInstance() {
        return new ImportantNotesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_important_notes, container, false);

        // Arguments are read first so catId, isBookmark and showDate are set before the adapter
        // and the load use them.
        readArguments();
        setupRecycler(view);
        // The database load starts before the connectivity check, so notes saved earlier appear
        // whether or not the device is online.
        loadNotes();
        checkInternetAndLoad();

        return view;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getInt("cat_id", 0);
            String title = bundle.getString("title");
            isBookmark = bundle.getBoolean("isbookmark", false);
            showDate = bundle.getBoolean("show_date", true);

            // Statistics are registered only when arguments exist, using a level built from catId
            // and title.
            addStatistics(getStatisticsLevel(catId, title))
                    .setEnableOnDestroyMethod();
        }
    }

    private void checkInternetAndLoad() {
        if (NetworkChecker.getInstance(getActivity()).checkConnectivity()) {
            // This fragment is passed as the callback, so onResult runs when the fetch ends.
            ContentRepository.fetchNextContent(catId, 999999999, this);
        }else {
            hasInternet = false;
            AppUtils.showMessage(getActivity(), "Check Internet connection to Download Files");
        }
    }

    private void setupRecycler(View view) {
        rootView = view;
        noDataView = rootView.findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Horizontal orientation lays the notes out side by side.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The adapter holds the same notes list that loadNotes refills, so notifyDataSetChanged is
        // enough to show new rows.
        adapter = new NotesAdapter(getActivity(), notes, this, showDate);
        recyclerView.setAdapter(adapter);
    }

    public void loadNotes() {
        // A new list per call collects the rows; notes itself is only replaced in onComplete.
        final ArrayList<ContentDetail> loaded = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable() {
            @Override
            public Object call() throws Exception {
                return loadNotesInBackground();
            }

            public Void loadNotesInBackground() throws Exception {

                final BookDataSource source = App.getInstance().getDataSource();

                // The database read runs on the task runner's background thread, into a list of
                // its own. Only onComplete touches notes and views.
                source.callDbFunction(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        return fetchNotes();
                    }

                    public Void fetchNotes() {
                        // Fills loaded with the rows for catId, limited by the bookmark flag read
                        // from the arguments.
                        source.loadContentList(loaded, catId, isBookmark);
                        return null;
                    }
                });

                return null;
            }
        }, new TaskRunner.Callback() {
            @Override
            public void onComplete(Object result) {
                showResult((Void)result);
            }
            public void showResult(Void result) {
                // Clearing and refilling in place keeps the list object the adapter already holds.
                notes.clear();
                notes.addAll(loaded);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // A non-empty list hides the empty view. An empty list shows the empty state only
                // once hasInternet is false and the view exists; otherwise the view is left as it
                // is.
                if (notes.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                } else if (hasInternet) {
                } else if (rootView != null) {
                    AppUtils.showEmptyState(noDataView);
                }
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    /**
     * success is ignored. Clearing hasInternet makes the reload show the empty state if the
     * list is still empty.
     */
    @Override
    public void onResult(boolean success, String message) {
        // Reload the notes
        hasInternet = false;
        loadNotes();
    }
}
