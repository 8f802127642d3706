/*
 * Shows a subject's books from the local database and refreshes them after a network fetch.
 * onCreate sets up the list, starts a database load and, when online, a fetch whose onResult
 * starts a second load. The fetching flag decides whether an empty result shows the empty state:
 * while a fetch is pending, an empty first load leaves it hidden. Loads run on TaskRunner and
 * change the shared books list only in the completion callback.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;
import com.pdfviewer.util.PDFFileUtil;
import com.previousyearpaper.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.adapter.SubjectAdapter;
import letest.ncertbooks.database.BookDataSource;
import letest.ncertbooks.model.PdfBook;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.ContentRepository;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;

/**
 * Books of a subject (extra subjectId): the stored books first, then those fetched with
 * ContentRepository.fetchContentsV3; a tap opens the book's PDF.
 */
public class BooksActivity extends BaseActivity implements SubjectAdapter.OnSubjectClickListener, ContentRepository.ContentCallback {

    private int subjectId;
    private String subjectName;
    private final ArrayList<PdfBook> books = new ArrayList<>();
    private SubjectAdapter adapter;
    private View emptyView;
    /**
     * True while a network fetch is outstanding; onResult sets it false before reloading.
     */
    private boolean fetching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books);
        subjectId = getIntent().getIntExtra("subjectId", 0);
        subjectName = getIntent().getStringExtra("subjectName");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (!TextUtils.isEmpty(subjectName))
                getSupportActionBar().setTitle(subjectName);
        }
        emptyView = findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter gets the same books list, so clearing and refilling it in loadBooks changes
        // what the list shows.
        adapter = new SubjectAdapter(this, books, 3, this, null, "book");
        recyclerView.setAdapter(adapter);

        // Set before the first load so that load knows whether a fetch is coming; e.g. when
        // offline it is false, so an empty database shows the empty state at once.
        fetching = AppUtils.isConnected(this);
        loadBooks();
        if (fetching) {
            ContentRepository.fetchContentsV3(subjectId, 0, this);
        } else {
            AppUtils.showMessage(this, "Check Internet connection to Download Files");
        }
    }

    private void loadBooks() {
        // Filled on the worker thread and copied into books only in the callback, so the adapter's
        // list changes only there.
        final ArrayList<PdfBook> loaded = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final BookDataSource dataSource = App.getInstance().getDataSource();
                // The read runs inside one database transaction; its last argument is true when
                // PDF file permissions need not be asked.
                dataSource.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        dataSource.loadSubjects(BooksActivity.this, false, loaded, subjectId, false,
                                !PDFFileUtil.shouldAskPermissions(BooksActivity.this));
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // A finishing screen skips the update, since its views are being torn down.
                if (isFinishing()) return;
                books.clear();
                books.addAll(loaded);
                adapter.setItems(books);
                adapter.notifyDataSetChanged();
                // With books the empty view hides; with none and no fetch pending it shows; with
                // none while a fetch is pending it stays as it is until onResult reloads.
                if (books.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else if (!fetching) {
                    AppUtils.showEmptyState(emptyView);
                }
            }
        });
    }

    /**
     * Called from the save task of ContentRepository, off the main thread.
     */
    @Override
    public void onResult(boolean result, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result and message are ignored: success or failure both end fetching and
                // reload from the database, so a failed fetch with nothing stored shows the empty
                // state.
                fetching = false;
                loadBooks();
            }
        });
    }

    @Override
    public void onSubjectSelected(PdfBook book) {
        // The book id is passed both as an int and as a String, and the subject id as a String.
        AppUtils.openPdfViewer(this, book.getId(), book.getTitle(), subjectName, book.getPdf(),
                "" + book.getId(), "" + subjectId, true, true);
    }

    @Override
    public void onDataReady(boolean isOffline, boolean dataAvailable) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
