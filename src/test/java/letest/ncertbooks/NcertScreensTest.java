/*
 * Drives the home pager and tiles, the notes list, the news tabs and the daily update screen
 * through Robolectric against the content server, and checks what the screens show and what they
 * start. Each test calls startApp, directly or through openUpdate, before building activities,
 * then polls with waitUntil because content arrives asynchronously. Screen text is read by texts,
 * which lays the window out at 720x1280 and joins every visible non-empty TextView with '|', so
 * assertions match runs like "Title|Date|". The @Before hook records how many requests the server
 * has logged, and fetches counts only requests after that mark, so each test sees just its own
 * fetches.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.previousyearpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import letest.ncertbooks.model.Chapter;
import letest.ncertbooks.news.NewsActivity;
import letest.ncertbooks.news.fragments.QuotesFragment;
import server.ContentServer;

/** NCERT home, notes, quotes and news tabs, one update in full. */
public class NcertScreensTest extends AppTest {

    /**
     * Request count at the start of the current test, which fetches skips. It is static because
     * fetches is static, and it is needed because this class never clears the server's shared
     * request log.
     */
    private static int seen;

    @Before
    public void markRequests() {
        // This runs before every test, so the mark moves each time; without it, a fetch of 4002
        // made by an earlier test would make fetches(4002) return 2.
        seen = ContentServer.getRequests().size();
    }

    @Test
    public void homePagesThroughEntriesAndTilesOpenClasses() {
        startApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        // The pager adapter fills only after loading, so the test waits for three pages; clicking
        // the arrows earlier would page through an empty adapter.
        waitUntil(() -> pager.getAdapter().getCount() == 3);
        assertTrue(texts(main).contains("Practice makes progress."));
        // Two next clicks from page 0 land on page 2, and one previous click brings it back to 1,
        // which shows each arrow moves exactly one page.
        main.findViewById(R.id.iv_next).performClick();
        main.findViewById(R.id.iv_next).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.iv_prev).performClick();
        assertEquals(1, pager.getCurrentItem());

        // tiles and types pair by index, so tapping tiles[i] must start ClassesActivity with
        // booktype types[i]. The class name and the extra are concatenated so that a single
        // assertEquals shows both on a mismatch.
        int[] tiles = {R.id.ll_ncert_book, R.id.ll_ncert_solution, R.id.ll_rdsharma_solution, R.id.ll_hc_verma_solution};
        String[] types = {"NCERT Books", "NCERT Solution English", "RD SHARMA SOLUTION", "ll_hc_verma_solution"};
        for (int i = 0; i < 4; i++) {
            main.findViewById(tiles[i]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each pass of the loop sees
            // only the activity started by its own click.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ClassesActivity.class.getName() + types[i], next.getComponent().getClassName() + next.getStringExtra("booktype"));
        }
    }

    @Test
    public void notesShowWhatTheServerGaveAndOpenInFullOffline() {
        startApp();
        NcertMcqActivity host = Robolectric.buildActivity(NcertMcqActivity.class, notesIntent()).setup().get();
        // The row's title and date appear as adjacent texts, so texts joins them as "Laws of
        // motion|2024-01-05".
        waitUntil(() -> texts(host).contains("Laws of motion|2024-01-05"));
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // The intent started by this tap is reused unchanged to build the note screen, so every
        // extra the list put on it reaches ImportantInfoDesActivity.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ImportantInfoDesActivity.class.getName(), open.getComponent().getClassName());

        // The note's own text shows without the network.
        goOffline();
        ImportantInfoDesActivity info = Robolectric.buildActivity(ImportantInfoDesActivity.class, open).setup().get();
        assertEquals("Work and energy", title(info));
        // The body is read from the last loadDataWithBaseURL call on the WebView, so the note must
        // be loaded as data rather than from a URL for this to pass offline.
        assertTrue(shadowOf((WebView) info.findViewById(R.id.tv_full_des)).getLastLoadDataWithBaseURL().data.contains("Work done equals force times displacement."));
    }

    @Test
    public void newsTabsShowLatestCategoriesAndQuotes() {
        startApp();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent(app(), NewsActivity.class).putExtra("cat_id", "999")).setup().get();
        TabLayout tabs = news.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Quotes", tabs.getTabAt(2).getText());
        // Two update titles on the first tab must appear next to each other, in this order.
        waitUntil(() -> texts(news).contains("Sample papers released|Board exam dates announced"));
        ((ViewPager) news.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 is the Quotes tab; the check waits for the author and the quote text as adjacent
        // entries.
        waitUntil(() -> texts(news).contains("Practice|Practice makes progress."));

        // replaced and brought back, the tabs show their open page again
        news.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        // Replacing android.R.id.content removes the pager from the window. Waiting for
        // findViewById to return null confirms that the replace was committed before the back
        // stack is popped.
        waitUntil(() -> news.findViewById(R.id.viewpager) == null);
        // After the pop, the quote reappearing shows that the Quotes page is again the one on
        // screen.
        news.getSupportFragmentManager().popBackStack();
        waitUntil(() -> texts(news).contains("Practice|Practice makes progress."));
    }

    @Test
    public void offlineNotesAndQuotesShowEmptyState() {
        startApp();
        // The network is cut before the activity is built, so its very first load already sees no
        // connection.
        goOffline();
        NcertMcqActivity host = Robolectric.buildActivity(NcertMcqActivity.class, notesIntent()).setup().get();
        waitUntil(() -> texts(host).contains("No internet connection."));
        // This NewsActivity is built without extras, unlike the one in the previous test.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ((ViewPager) news.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The Quotes fragment is found among the child fragments of the first top-level fragment.
        // Its own view must read exactly the message with its separator, so no quote at all may
        // show.
        waitUntil(() -> news.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof QuotesFragment && texts(f.getView()).equals("No internet connection.|")));
    }

    @Test
    public void updateOpensAfterOneFetchSharesAndChangesFontSize() {
        // openUpdate has already waited for the title, so the fetch is done by now and exactly one
        // request for 4002 must follow the mark.
        DailyUpdateFullDesActivity update = openUpdate(4002);
        assertEquals(1, fetches(4002));
        update.findViewById(R.id.fb_main).performClick();
        update.findViewById(R.id.fb_share).performClick();
        // The shared EXTRA_TEXT must begin with the update's description text.
        assertTrue(shadowOf(update).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("New sample papers are out. See the list."));
        update.findViewById(R.id.fb_font).performClick();
        // A single tap on the dialog's plus button must leave the WebView's text zoom at 110.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_plus_font).performClick();
        assertEquals(110, ((WebView) update.findViewById(R.id.tv_full_des)).getSettings().getTextZoom());
    }

    @Test
    public void updateIsFetchedOnlyOnce() {
        // Stored: shown without a fetch; its image comes from the content server.
        Chapter stored = new Chapter();
        // Id 4001 is saved locally before the screen opens, so openUpdate must find it without any
        // get-content-by-id request.
        stored.setId(4001);
        stored.setTitle("Stored update");
        stored.setImage("exam-dates.png");
        app().getDataSource().saveChapters(Collections.singletonList(stored));
        openUpdate(4001);
        assertEquals(0, fetches(4001));
        // The stored chapter's image name is still requested from the content server, as its own
        // endpoint.
        waitUntil(() -> ContentServer.getRequests().stream().anyMatch(r -> r.endpoint.equals("exam-dates.png")));
        // Not on the server: one fetch, then the message and the screen closes.
        DailyUpdateFullDesActivity missing = update(4999);
        waitUntil(missing::isFinishing);
        assertEquals(1, fetches(4999));
        assertEquals("Check Internet connection to Download Files", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pdfLinksGoToPdfViewerWithFileNameOtherLinksToBrowser() {
        DailyUpdateFullDesActivity update = openUpdate(4002);
        WebView web = update.findViewById(R.id.tv_full_des);
        String[][] cases = {{"https://example.org/v1.2/unit.3.PDF", "unit.3"}, {"ch1.pdf", "error.pdf"}};
        for (String[] c : cases) {
            // The WebView's client is called directly; true means the WebView does not load the
            // link itself.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(c[0])));
            Intent pdf = shadowOf(update).getNextStartedActivity();
            assertEquals("com.pdfviewer.PdfViewerActivity", pdf.getComponent().getClassName());
            assertEquals(c[1], pdf.getStringExtra("header"));
        }
        // A link that is not a PDF goes to BrowserActivity with the full URL in the "url" extra;
        // the return value is not checked here.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://example.org/sample"));
        Intent page = shadowOf(update).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/sample", page.getStringExtra("url"));
    }

    private static DailyUpdateFullDesActivity openUpdate(int id) {
        startApp();
        DailyUpdateFullDesActivity update = update(id);
        // The collapsing toolbar's title stays null until the update has been bound, so it serves
        // as the ready signal.
        waitUntil(() -> title(update) != null);
        return update;
    }

    private static DailyUpdateFullDesActivity update(int id) {
        // The Intent carries only the id, and buildActivity supplies the component.
        return Robolectric.buildActivity(DailyUpdateFullDesActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    private static CharSequence title(DailyUpdateFullDesActivity update) {
        return ((CollapsingToolbarLayout) update.findViewById(R.id.collapsing_toolbar)).getTitle();
    }

    /**
     * Counts get-content-by-id requests whose id param equals the id as a string, skipping the
     * first seen entries. If 5 requests came before the test and the sixth fetches 4002, then
     * fetches(4002) is 1.
     */
    private static long fetches(int id) {
        return ContentServer.getRequests().stream().skip(seen).filter(r -> r.endpoint.equals("get-content-by-id")
                && String.valueOf(id).equals(r.params.get("id"))).count();
    }

    private static Intent notesIntent() {
        // Both notes tests use the same extras, so the online and offline runs open the same list.
        return new Intent(app(), NcertMcqActivity.class).putExtra("type", 8).putExtra("cat_id", 11051)
                .putExtra("title", "Physics notes");
    }

    private static void goOffline() {
        // Setting the active network info to null through the ConnectivityManager shadow makes
        // getActiveNetworkInfo return null for the rest of the test.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static WebResourceRequest request(String url) {
        // A minimal request for shouldOverrideUrlLoading: a main-frame GET with a gesture, no
        // redirect and no headers, where only the URL varies.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    static String texts(android.app.Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static String texts(View root) {
        // Forces a measure and layout at 720x1280 so RecyclerView and pager children exist before
        // they are read; a list that has not been laid out can have no child rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // Each text is trimmed and followed by '|', so "A" and "B" give "A|B|"; the contains
        // checks and the exact equals above depend on this separator.
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text in hidden
        // panels never appears.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add nothing, not even a separator.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText().toString().trim()).append('|');
        // Children are visited depth-first in child order, which fixes the order of the joined
        // texts.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }
}
