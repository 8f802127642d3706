/*
 * Checks the home screen: its six tiles, its drawer and menu items, and the double-press back to
 * exit. Before each test the app is started, its config is loaded from the content server, and
 * HomeDashboard is built. The tile test follows each tile's intent into a real activity, taps
 * through a local grid where there is one, and waits on the main looper until text fetched from
 * the server is shown. The drawer test goes through the tap helper, which opens the drawer,
 * triggers one item, drives the close animation and checks the drawer closed. layout and find work
 * like ClassesActivityTest's helpers, but here find uses isShown.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.landelio.activity.MCQBookmarkActivity;
import com.previousyearpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import letest.ncertbooks.activity.SectionClassActivity;
import letest.ncertbooks.model.Category;

/** The home screen: its six tiles, its drawer and menu items, and back twice to exit. */
public class HomeDashboardTest extends AppTest {

    private HomeDashboard home;

    @Before
    public void openHome() {
        // Every tile screen depends on the loaded config, so the app is started before the home
        // screen is built.
        startApp();
        home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    }

    @Test
    public void tilesOpenTheirScreensWhichShowFetchedContent() throws Exception {
        // tile, screen, id extra and value, tag; row tapped in a local grid (or none); a text from the server
        Object[][] tiles = {
                {R.id.rv_previous_paper, SectionClassActivity.class, "cat_id", 997, "Previous Paper", null, "Other Boards"},
                {R.id.rv_sample_paper, ClassesActivity.class, "langids", 1, "Sample Paper", "Class XII", "Chemistry"},
                {R.id.rv_important_question, ClassesActivity.class, "langids", 2689, "Important Question", "Class XII", "Biology"},
                {R.id.rv_topper, ClassesActivity.class, "langids", 6315, "Topper", "Class XII", "Accountancy"},
                {R.id.rv_syllabus, ClassesActivity.class, "langids", 2676, "Syllabus", "Class XII", "Class XII Syllabus"},
                {R.id.rv_important_mcq, NcertMcqActivity.class, "cat_id", 966555999, "Mcq", "Class X", "Science MCQ"}};
        // Declared outside the loop, so after the loop it still holds the last tile's intent, the
        // MCQ tile.
        Intent intent = null;
        for (Object[] tile : tiles) {
            home.findViewById((int) tile[0]).performClick();
            intent = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), intent.getComponent().getClassName());
            // getIntExtra defaults to 0, so a missing extra fails the check instead of throwing.
            assertEquals(tile[3], intent.getIntExtra((String) tile[2], 0));
            assertEquals(tile[4], intent.getStringExtra("tag_download"));
            Activity screen = open(intent);
            // A null row name means the tile's screen shows the server content itself, with no
            // grid tap in between.
            if (tile[5] != null) {
                View row = find(layout(screen), (String) tile[5]);
                while (!row.hasOnClickListeners()) row = (View) row.getParent();
                row.performClick();
                screen = open(shadowOf(screen).getNextStartedActivity());
            }
            // Copied into an effectively final local so the lambda can use it.
            Activity shown = screen;
            // Each pass lays the screen out again, so rows bound after a response arrives are
            // searched too.
            waitUntil(() -> find(layout(shown), (String) tile[6]) != null);
        }
        // The MCQ tile's intent also carries a Category in "data" titled "Important MCQ".
        assertEquals("Important MCQ", ((Category) intent.getSerializableExtra("data")).getTitle());

        // Offline a tile warns, and its screen still opens.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.rv_topper).performClick();
        assertEquals("No internet connection. ", ShadowToast.getTextOfLatestToast());
        assertEquals(ClassesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerAndMenuItemsDoWhatTheyName() throws Exception {
        Menu drawerMenu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // The update item starts hidden and shows only after onUpdateAvailable.
        assertFalse(drawerMenu.findItem(R.id.nav_update).isVisible());
        home.onUpdateAvailable();
        assertTrue(drawerMenu.findItem(R.id.nav_update).isVisible());

        // Update and rate both open the store page built from the package name.
        String store = "market://details?id=" + home.getPackageName();
        assertEquals(store, tap(drawerMenu, R.id.nav_update).getDataString());
        assertEquals(store, tap(drawerMenu, R.id.nav_rate_us).getDataString());
        assertEquals("market://developer?id=" + home.getString(R.string.account_name),
                tap(drawerMenu, R.id.nav_more_apps).getDataString());
        Intent share = tap(drawerMenu, R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));
        assertEquals("Downloaded PDFs", tap(drawerMenu, R.id.nav_downloaded_books).getStringExtra("title"));
        assertEquals("Bookmarked PDFs", tap(drawerMenu, R.id.nav_bookmark_pdf).getStringExtra("title"));
        assertEquals(MCQBookmarkActivity.class.getName(), tap(drawerMenu, R.id.nav_bookmark_que).getComponent().getClassName());
        // Privacy policy opens a screen whose content view's first child is a WebView loaded with
        // the URL from resources.
        Activity browser = open(tap(drawerMenu, R.id.privacy_policy));
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(home.getString(R.string.privacy_policy_url), shadowOf(page).getLastLoadedUrl());

        // These are the menu actions, separate from the drawer items, with the same share and rate
        // effects.
        shadowOf(home).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(home).clickMenuItem(R.id.action_rateUs);
        assertEquals(store, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        home.onBackPressed();
        // The first press only warns.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Advancing the looper by two seconds lets the exit window run out, so the next press
        // counts as a first press again: a second toast, and the screen keeps running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        // This press comes within two seconds of the previous one, so the screen finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Opens the drawer, taps the item, and checks the drawer closes; returns what the item started. */
    private Intent tap(Menu drawerMenu, int item) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opens without animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // Lays the screen out so the drawer has a size before the item is triggered.
        layout(home);
        drawerMenu.performIdentifierAction(item, 0);
        // The close is animated; each of up to 40 frames advances the looper 50 ms (two seconds in
        // all) and draws the screen so the drawer steps its closing animation, stopping early once
        // it is shut.
        for (int frame = 0; frame < 40 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            layout(home).draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return shadowOf(home).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Lays the screen out, so lists bind their rows. */
    private static View layout(Activity activity) {
        // The decor view includes the drawer and any overlays, not just the content view.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /** The shown text view holding exactly this text, or null. */
    private static View find(View view, String text) {
        // isShown requires this view and every ancestor to be visible and attached, so text in a
        // hidden branch is never matched.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
