/*
 * Shows the subjects of one class id as a horizontal list, filled from the local book data source
 * and topped up from the network while it is empty. onResume and each successful remote fetch call
 * loadSubjects, which reads rows on a background task inside a transaction and swaps them into the
 * list the adapter shares. fetchSubjects reports back through onResult, which clears noDataFetched
 * so that an empty load then shows the empty state. A tap opens a nested subject list, a book list
 * or an MCQ screen, and each one gets the download tag extended with the subject title.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.config.statistics.BaseStatsFragment;
import com.helper.task.TaskRunner;
import com.pdfviewer.util.PDFFileUtil;
import com.previousyearpaper.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.AnalyticsManager;
import letest.ncertbooks.App;
import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.adapter.SubjectAdapter;
import letest.ncertbooks.database.BookDataSource;
import letest.ncertbooks.model.PdfBook;
import letest.ncertbooks.utils.AppIdRegistry;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.ContentRepository;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;

/**
 * Lists the subjects of one class id. Rows come from the local data source through
 * loadSubjects(). A remote fetch through ContentRepository runs only while the list is still
 * empty.
 */
public class SubjectsFragment extends BaseStatsFragment implements SubjectAdapter.OnSubjectClickListener, ContentRepository.ContentCallback {

    /**
     * Breadcrumb read from the arguments. Each onward screen gets it extended with the tapped
     * title, so "Class 10" becomes "Class 10->Science".
     */
    String downloadTag;
    private Activity activity;
    int classId = 0;
    private View rootView, emptyView;
    private RecyclerView recyclerView;
    /**
     * Backs the adapter. It is changed only in loadSubjects' onComplete, where it is refilled
     * from tempSubjects.
     */
    private ArrayList<PdfBook> subjects = new ArrayList<>();
    /**
     * The rows of the load that just finished. It is emptied again once its rows are copied into
     * subjects.
     */
    private ArrayList<PdfBook> tempSubjects = new ArrayList<>();
    private SubjectAdapter subjectAdapter;
    /**
     * noDataFetched stays true until a fetch attempt ends, either offline in fetchSubjects or in
     * onResult, and while it is true an empty load leaves the empty view as it is.
     * showOnlyDownloaded is passed to every load as a filter flag. openSubjectAgain makes every
     * tap reopen this screen one level down.
     */
    private Boolean noDataFetched = true, showOnlyDownloaded = false, openSubjectAgain = false;
    /**
     * downloadedFound is overwritten by each load with the data source's return value and gates
     * the downloaded toggle. isContentArticle sends taps to the MCQ screen instead.
     */
    private boolean downloadedFound = false, isContentArticle = false;
    private String title;
    private RelativeLayout testingLayout;
    private TextView testingText;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_subjects, container, false);
        activity = getActivity();
        setHasOptionsMenu(true);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        readArguments();
        bindViews();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The guard skips work once the view or host is gone. The size check sees the list from
        // the previous load, because loadSubjects completes later. A new instance therefore always
        // calls fetchSubjects on its first resume, and later resumes fetch only if the last load
        // was empty.
        if (rootView != null && activity != null && isAdded()) {
            emptyView.setVisibility(View.VISIBLE);
            loadSubjects();
            if (subjects.size() == 0)
                fetchSubjects();
        }
    }

    private void fetchSubjects() {
        // Offline, no request starts and noDataFetched is cleared here, so the next empty load
        // shows the empty state. Online, the outcome arrives in onResult.
        if (!AppUtils.isConnected(activity)) {
            AppUtils.showMessage(activity, "Check Internet connection to Download Files");
            noDataFetched = false;
        } else {
            ContentRepository.fetchSubCatTitles(classId, this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).onBackPressed();
            } else {
                activity.onBackPressed();
            }
            return true;
        } else if (id == R.id.action_downloaded_check) {

            // If the filter is on but the last load reported false, downloadedFound is forced true
            // so the toggle can still switch back. For example, showOnlyDownloaded true with
            // downloadedFound false becomes showOnlyDownloaded false below, followed by a full
            // reload.
            if (showOnlyDownloaded && !downloadedFound) {
                downloadedFound = true;
                showOnlyDownloaded = true;
            }

            // The icon and the toast change at once, while loadSubjects fills the list later on a
            // background task.
            if (downloadedFound) {
                showOnlyDownloaded = !showOnlyDownloaded;

                loadSubjects();
                if (showOnlyDownloaded) {
                    item.setIcon(getResources().getDrawable(R.drawable.downloded));
                    Toast.makeText(activity, "Show Only Downloaded Files", Toast.LENGTH_SHORT).show();
                } else {
                    item.setIcon(getResources().getDrawable(R.drawable.allpdfs));
                    Toast.makeText(activity, "Show All Files", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Download files not found.", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.action_testing) {
            toggleTestingReport();
        }
        // Home returns true above. The download and testing items end up here after their handling
        // and still pass through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void toggleTestingReport() {

        // The report is rebuilt only when the panel opens, so it shows the state at that moment.
        if (testingLayout != null) {
            if (testingLayout.getVisibility() == View.VISIBLE) {
                testingLayout.setVisibility(View.GONE);
            } else {
                testingLayout.setVisibility(View.VISIBLE);
                testingText.setText(buildTestingReport());
            }
        }
    }

    private String buildTestingReport() {
        StringBuilder builder = new StringBuilder("Testing Report");
        // Any exception stops the report at the failing line, and the text built so far is still
        // returned.
        try {
            builder.append("\n");
            builder.append("Config Status : " + App.getInstance().getConfigManager());
            builder.append("\n");
            builder.append("Config Status Loaded : " + App.getInstance().getConfigManager().isConfigLoaded());
            builder.append("\n");
            builder.append("Network Is Connected : " + AppUtils.isConnected(activity));
            builder.append("\n");
            builder.append("Network Speed : " + AppUtils.getDownstreamBandwidth(activity));
            builder.append("\n");
            builder.append("Network Desc : " + AppUtils.getNetworkInfoText(activity));
            builder.append("\n");
            builder.append("Database : " + App.getInstance().getDataSource());
            builder.append("\n");
            builder.append("Class Data beanArrayList : " + subjects.size());
            builder.append("\n");
            builder.append("Class duplicatebeanArrayList Size : " + tempSubjects.size());
            builder.append("\n");
            builder.append("Report End");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }


    private void bindViews() {
        emptyView = rootView.findViewById(R.id.ll_no_data);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The adapter holds the same subjects list that loadSubjects refills, so it reads those
        // rows in place. downloadTag is already set here because setupViews calls readArguments
        // before bindViews.
        subjectAdapter = new SubjectAdapter(activity, subjects, 2, this, downloadTag, "subject");
        recyclerView.setAdapter(subjectAdapter);
        testingLayout = rootView.findViewById(R.id.rl_testing);
        testingText = rootView.findViewById(R.id.tv_testing);
    }


    public void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments the host activity is finished and classId stays 0. With arguments,
        // statistics are recorded for this class id and title.
        if (bundle != null) {
            classId = bundle.getInt("classid");
            title = bundle.getString("title");
            downloadTag = bundle.getString("tag_download");
            isContentArticle = bundle.getBoolean("IS_CONTENT_ARTICLE", false);
            openSubjectAgain = bundle.getBoolean("isSubjectAgainOpen", false);
            addStatistics(getStatisticsLevel(classId, title));
        } else {
            activity.finish();
        }
    }

    @Override
    public void onResult(boolean success, String message) {
        // Every completed fetch clears noDataFetched. On success the list is reloaded from the
        // data source. On failure the empty state shows only if nothing is listed, and otherwise
        // the empty view is hidden.
        noDataFetched = false;
        if (success) {
            loadSubjects();
        } else {
            if (subjects.size() == 0) {
                AppUtils.showEmptyState(emptyView);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onSubjectSelected(PdfBook subject) {
        try {
            if (subject != null && activity != null) {
                AnalyticsManager.getInstance().getEventTracker().trackItemClick(title, "", "" + subject.getId(), subject.getTitle());

                // There are three routes. Content articles open the MCQ screen with the category
                // id and type 8. Ids in the secondary set, or any id when openSubjectAgain is set,
                // open this screen again with the subject id as the new class id. All other ids
                // open the book list for that subject.
                if (!isContentArticle) {
                    if (AppIdRegistry.getSecondaryIds().contains(subject.getId()) || openSubjectAgain) {
                        Intent chapterIntent = new Intent(activity, SubjectsActivity.class);
                        chapterIntent.putExtra("classid", subject.getId());
                        chapterIntent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                        chapterIntent.putExtra("title", subject.getTitle());
                        chapterIntent.putExtra("tag_download", downloadTag + "->" + subject.getTitle());
                        activity.startActivity(chapterIntent);
                    } else {
                        Intent intent = new Intent(activity, BooksActivity.class);
                        intent.putExtra("subjectId", subject.getId());
                        intent.putExtra("subjectName", subject.getTitle());
                        intent.putExtra("miscellaneous", false);
                        intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                        intent.putExtra("isShowRecentDownloaded", false);
                        intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                        intent.putExtra("tag_download", downloadTag + "->" + subject.getTitle());
                        activity.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(activity, NcertMcqActivity.class);
                    intent.putExtra("cat_id", subject.getId());
                    intent.putExtra("type", 8);
                    intent.putExtra("title", subject.getTitle());
                    intent.putExtra("show_date", false);
                    intent.putExtra("tag_download", downloadTag + "->" + subject.getTitle());
                    activity.startActivity(intent);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }

    }

    @Override
    public void onDataReady(boolean isOffline, boolean dataAvailable) {
        // Only an offline notice that data is available, with nothing listed yet, triggers a
        // fetch, and a progress state is shown in the meantime.
        if (isOffline && dataAvailable && (subjects == null || subjects.size() == 0)) {
            AppUtils.showProgress(emptyView);
            fetchSubjects();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so subjects and the toggle flags
        // survive while the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem testingItem = menu.findItem(R.id.action_testing);
        if (testingItem != null) {
            // The testing item is hidden from the menu.
            testingItem.setVisible(false);
        }
        final SearchView searchView = (SearchView) menu.findItem(R.id.app_bar_search).getActionView();
        // Returning false leaves the touch unconsumed, so the search view still reacts. The event
        // is logged on every touch event, not once per search.
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AnalyticsManager.getInstance().getEventTracker().trackEvent("Search");
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each change in the text sets the query on the adapter and reruns its filter.
                // Submitting only drops focus.
                subjectAdapter.setSearchQuery(query);
                subjectAdapter.getSearchFilter().filter(query);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }


    public void loadSubjects() {
        // Loads rows into a list of its own (a fetch can start a second load while the first
        // runs) inside a transaction, off the calling thread.
        // downloadedFound records whether the load found downloads, which gates the downloaded
        // toggle.
        final ArrayList<PdfBook> loaded = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                final BookDataSource dataSource = App.getInstance().getDataSource();
                dataSource.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        // This runs on the background thread, and its return value replaces
                        // downloadedFound for the toggle. The storage permission check is passed
                        // in as the last argument.
                        downloadedFound = dataSource.loadSubjects(activity, true,
                                loaded, classId, showOnlyDownloaded, hasStoragePermission());
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // The fragment can be detached before the background load ends, so the result is
                // dropped unless the view and host are still there.
                if (activity != null && rootView != null && isAdded()) {
                    tempSubjects = loaded;

                    // When rows came back, the empty view hides. When none did, the empty state
                    // shows only after a fetch attempt has ended. Otherwise the empty view stays
                    // as onResume left it.
                    if (tempSubjects.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else if (!noDataFetched) {
                        AppUtils.showEmptyState(emptyView);
                    }
                    // The list is cleared and the adapter notified before the refill, so old rows
                    // are dropped before the new range is announced. tempSubjects is the same
                    // object as loaded, so clearing it after the copy empties loaded too, while
                    // subjects keeps its own copy.
                    subjects.clear();
                    subjectAdapter.notifyDataSetChanged();
                    subjects.addAll(tempSubjects);
                    tempSubjects.clear();
                    subjectAdapter.setItems(subjects);
                    subjectAdapter.notifyItemRangeChanged(0, subjects.size());
                }
            }
        });
    }


    /**
     * @return true When permission write Storage ,false On permission not granted
     */
    private boolean hasStoragePermission() {
        return !PDFFileUtil.shouldAskPermissions(activity);
    }
}
