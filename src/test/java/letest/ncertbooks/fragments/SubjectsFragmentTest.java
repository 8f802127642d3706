/*
 * Robolectric tests that drive the subjects and books screens against the local content server,
 * using startApp, app and waitUntil from AppTest and find, tap and assertOpens from
 * ClassesActivityTest. Each test starts the app, opens a screen with extras from subjectsOf, waits
 * for rows to appear by their text, and then checks either the views or the intent that a tap
 * starts. Going offline means clearing the active network. A screen opened after that can only
 * show what an earlier online screen saved, so the online screen must be opened and filled first.
 */
package letest.ncertbooks.fragments;

import static letest.ncertbooks.ClassesActivityTest.assertOpens;
import static letest.ncertbooks.ClassesActivityTest.find;
import static letest.ncertbooks.ClassesActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.SearchView;

import com.pdfviewer.PdfViewerActivity;
import com.previousyearpaper.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import letest.ncertbooks.AppTest;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.SubjectsActivity;

/** Subjects of a class (fetched, saved, shown offline, searched, filtered) and the books of a subject. */
public class SubjectsFragmentTest extends AppTest {

    /**
     * Wraps the extras in an explicit intent for screen and runs Robolectric's setup (create,
     * start, resume, visible) before returning the live activity; rows that load later still need
     * waitUntil.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, new Intent(app(), screen).putExtras(extras)).setup().get();
    }

    /**
     * These are the extras every subjects screen reads: the class id, a title, and "Tag", which
     * starts the trail, so a tap on Physics is expected to carry "Tag->Physics".
     */
    private static Intent subjectsOf(int classId) {
        return new Intent().putExtra("classid", classId).putExtra("title", "Class").putExtra("tag_download", "Tag");
    }

    /**
     * With no active network, the app's connectivity check reports offline until the test ends.
     */
    private static void goOffline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void subjectsAreFetchedSavedAndShownOffline() {
        startApp();
        SubjectsActivity online = open(SubjectsActivity.class, subjectsOf(1009));
        waitUntil(() -> find(online, "Chemistry") != null);
        // a fetch that fails once the rows are shown leaves them in view
        ((SubjectsFragment) online.getSupportFragmentManager().getFragments().get(0)).onResult(false, "");
        assertEquals(View.GONE, online.findViewById(R.id.ll_no_data).getVisibility());

        goOffline();
        // Offline, a NewSubjectsActivity for the same class must still show both subjects, which
        // come from what the online screen saved, and it warns by toast that downloads need a
        // connection.
        NewSubjectsActivity offline = open(NewSubjectsActivity.class, subjectsOf(1009));
        waitUntil(() -> find(offline, "Physics") != null);
        assertNotNull(find(offline, "Chemistry"));
        assertEquals("Check Internet connection to Download Files", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subjectOpensBooksAndBookOpensPdf() {
        startApp();
        SubjectsActivity subjects = open(SubjectsActivity.class, subjectsOf(1009));
        waitUntil(() -> find(subjects, "Physics") != null);
        Intent books = tap(subjects, "Physics");
        assertOpens(books, BooksActivity.class, "Tag->Physics");

        // The captured intent already names BooksActivity and holds its extras, so it is built
        // directly rather than through open.
        BooksActivity screen = Robolectric.buildActivity(BooksActivity.class, books).setup().get();
        waitUntil(() -> find(screen, "Physics Sample Paper 1") != null);
        Intent pdf = tap(screen, "Physics Sample Paper 1");
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("Physics", pdf.getStringExtra("header"));
        // The PDF link is the server's pdf prefix joined to the book's relative path, so it names
        // the local server's port; the viewer's header is the subject name.
        assertEquals("http://localhost:" + server.ContentServer.getPort() + "/uploads/pdf/physics-sample-1.pdf",
                pdf.getStringExtra("url"));
    }

    @Test
    public void emptyStateWhenServerHasNothingOrOffline() {
        startApp();
        // Class 1378 and subject 1378 are expected to have nothing on the server, so both screens
        // settle on "No data"; both open before a single wait, so their fetches run together.
        SubjectsActivity subjects = open(SubjectsActivity.class, subjectsOf(1378));
        BooksActivity books = open(BooksActivity.class, new Intent().putExtra("subjectId", 1378));
        waitUntil(() -> find(subjects, "No data") != null && find(books, "No data") != null);

        goOffline();
        SubjectsActivity offlineSubjects = open(SubjectsActivity.class, subjectsOf(1378));
        BooksActivity offlineBooks = open(BooksActivity.class, new Intent().putExtra("subjectId", 1378));
        // Offline, the same screens show the no-connection text, which keeps its trailing space.
        waitUntil(() -> find(offlineSubjects, "No internet connection. ") != null
                && find(offlineBooks, "No internet connection. ") != null);
    }

    @Test
    public void searchFiltersAndDownloadedToggleAnswers() throws Exception {
        startApp();
        SubjectsActivity screen = open(SubjectsActivity.class, subjectsOf(1009));
        waitUntil(() -> find(screen, "Chemistry") != null);
        SearchView search = screen.findViewById(R.id.app_bar_search);
        // The filter ignores case: "CHEM" keeps Chemistry and drops Physics, and an empty query
        // brings every row back.
        search.setQuery("CHEM", false);
        waitUntil(() -> find(screen, "Physics") == null);
        assertNotNull(find(screen, "Chemistry"));
        search.setQuery("", false);
        waitUntil(() -> find(screen, "Physics") != null);

        shadowOf(screen).clickMenuItem(R.id.action_downloaded_check);
        // With no PDF in the download folder, the downloaded filter toasts that nothing was found.
        assertEquals("Download files not found.", ShadowToast.getTextOfLatestToast());

        // A subject counts as downloaded once a PDF of its books is in the app's download folder.
        BooksActivity books = open(BooksActivity.class, new Intent().putExtra("subjectId", 11012));
        waitUntil(() -> find(books, "Chemistry Sample Paper 1") != null);
        // This is the folder under the app's files dir where a downloaded PDF is looked for; the
        // test writes no content into the file, only its name matters.
        File folder = new File(app().getFilesDir(), "NCERTBOOKS_DOWNLOADS");
        folder.mkdirs();
        new File(folder, "chemistry-sample-1.pdf").createNewFile();
        SubjectsActivity again = open(SubjectsActivity.class, subjectsOf(1009));
        waitUntil(() -> find(again, "Physics") != null);
        // The first click turns the filter on and leaves only Chemistry; the second turns it off,
        // shows Physics again and toasts "Show All Files".
        shadowOf(again).clickMenuItem(R.id.action_downloaded_check);
        waitUntil(() -> find(again, "Physics") == null);
        assertNotNull(find(again, "Chemistry"));
        shadowOf(again).clickMenuItem(R.id.action_downloaded_check);
        waitUntil(() -> find(again, "Physics") != null);
        assertEquals("Show All Files", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subjectTapFollowsFlagsAndExtendsTrail() {
        startApp();
        // With isSubjectAgainOpen, tapping Biology in class 6829 opens another subjects screen for
        // class 11061 instead of a books screen.
        SubjectsActivity again = open(SubjectsActivity.class, subjectsOf(6829).putExtra("isSubjectAgainOpen", true));
        waitUntil(() -> find(again, "Biology") != null);
        Intent next = tap(again, "Biology");
        assertOpens(next, SubjectsActivity.class, "Tag->Biology");
        assertEquals(11061, next.getIntExtra("classid", 0));

        // With IS_CONTENT_ARTICLE, a subject tap goes to NcertMcqActivity with type 8 and still
        // extends the trail.
        SubjectsActivity articles = open(SubjectsActivity.class, subjectsOf(1009).putExtra("IS_CONTENT_ARTICLE", true));
        waitUntil(() -> find(articles, "Physics") != null);
        Intent notes = tap(articles, "Physics");
        assertOpens(notes, NcertMcqActivity.class, "Tag->Physics");
        assertEquals(8, notes.getIntExtra("type", 0));
    }
}
