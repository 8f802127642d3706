/*
 * Robolectric tests of the result-board list and a board's result page, fed by the local content
 * server. AllBoardsActivity lists the boards under a parent id; tapping a row opens
 * ContentActivity, whose title, HTML body, link buttons and menu are checked. Before each test,
 * Picasso's shared instance is replaced with one whose downloader always throws, and it is put
 * back after, so board images never leave the machine. openBoards lays the list out again once its
 * items arrive, because the tests read and click rows through getChildAt.
 */
package letest.ncertbooks.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.previousyearpaper.R;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

import letest.ncertbooks.AppTest;
import letest.ncertbooks.BrowserActivity;
import okhttp3.Request;
import okhttp3.Response;
import server.ContentServer;

/** Result boards and a board's result page. */
public class ResultBoardsTest extends AppTest {

    /**
     * Holds the Picasso singleton that was in place before the test so restorePicasso can put it
     * back; it is null if none had been built.
     */
    private Object picasso;

    // Board images have a fixed outside address: Picasso gets a downloader that goes nowhere.
    @Before
    public void noOutsideImages() throws Exception {
        // Every image request fails at once with an IOException, so no board image is fetched from
        // outside.
        picasso = swapPicasso(new Picasso.Builder(app()).downloader(new Downloader() {
            public Response load(Request request) throws IOException {
                throw new IOException("no network in tests");
            }

            public void shutdown() {
            }
        }).build());
    }

    @After
    public void restorePicasso() throws Exception {
        swapPicasso(picasso);
    }

    /**
     * Writes the private static field Picasso keeps its shared instance in and returns the
     * previous value, so calling it again with that value undoes the swap.
     */
    private static Object swapPicasso(Object instance) throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Object old = singleton.get(null);
        singleton.set(null, instance);
        return old;
    }

    @Test
    public void boardTapOpensResultPageWithTitleHtmlButtonsAndMenu() {
        AllBoardsActivity boards = openBoards(500);
        RecyclerView list = boards.findViewById(R.id.rvBoardCategories);
        // Parent 500 is expected to give two rows, the first titled "CBSE Results".
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("CBSE Results", ((TextView) list.getChildAt(0).findViewById(R.id.item_cat_tv)).getText());
        list.getChildAt(0).performClick();
        // Robolectric records the started intent without running the activity, so the result page
        // is built here from that intent.
        ContentActivity page = openResult(shadowOf(boards).getNextStartedActivity());
        assertEquals("CBSE Result 2024", ((TextView) page.findViewById(R.id.tvTitle)).getText());
        // The HTML body goes to a WebView, so its text is read from the data last passed to
        // loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.tvDesc)).getLastLoadDataWithBaseURL().data.contains("Results are out."));
        assertEquals("Class XII Result", ((TextView) page.findViewById(R.id.tvButton2)).getText());
        page.findViewById(R.id.cvButton2).performClick();
        Intent link = shadowOf(page).getNextStartedActivity();
        // A button with a link opens BrowserActivity with that link as the url extra.
        assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://example.org/cbse/xii", link.getStringExtra("url"));

        // Refresh must reach the server again, which shows as the request log growing past its
        // size before the click.
        int before = ContentServer.getRequests().size();
        shadowOf(page).clickMenuItem(R.id.action_refresh);
        waitUntil(() -> ContentServer.getRequests().size() > before);
        shadowOf(page).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_SEND, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void adSlotAfterEveryEightBoards() {
        // 17 boards: ad slots before the 9th and the 17th.
        RecyclerView list = openBoards(510).findViewById(R.id.rvBoardCategories);
        // Worked example: 17 boards plus 2 ad rows make 19. Boards 1–8 sit at positions 0–7, an ad
        // at 8, boards 9–16 at 9–16, an ad at 17 and board 17 at 18, so row 9 is "State Board 9".
        // Ad rows have a view type other than 0.
        assertEquals(19, list.getAdapter().getItemCount());
        for (int i = 0; i < 19; i++)
            assertEquals("position " + i, i == 8 || i == 17, list.getAdapter().getItemViewType(i) != 0);
        assertEquals("State Board 9", ((TextView) list.getChildAt(9).findViewById(R.id.item_cat_tv)).getText());
    }

    @Test
    public void onlyButtonsWithTextShowAndOneWithoutLinkToasts() {
        // Board 511: button 1 has text but no link, button 3 text and link, the others nothing.
        startApp();
        ContentActivity page = openResult(new Intent().putExtra("board_category_id", 511));
        int[] cards = {R.id.cvButton1, R.id.cvButton2, R.id.cvButton3, R.id.cvButton4, R.id.cvButton5};
        for (int i = 0; i < cards.length; i++)
            assertEquals("button " + (i + 1), i == 0 || i == 2 ? View.VISIBLE : View.GONE, page.findViewById(cards[i]).getVisibility());
        page.findViewById(R.id.cvButton1).performClick();
        assertEquals("This Link will be active when Result Declare.", ShadowToast.getTextOfLatestToast());
        // The button without a link only toasts and starts nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
        page.findViewById(R.id.cvButton3).performClick();
        assertEquals("https://example.org/state/merit", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    private static AllBoardsActivity openBoards(int parentId) {
        startApp();
        AllBoardsActivity boards = Robolectric.buildActivity(AllBoardsActivity.class,
                new Intent().putExtra("intentParentId", parentId)).setup().get();
        RecyclerView list = boards.findViewById(R.id.rvBoardCategories);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        View root = boards.getWindow().getDecorView();
        // The items arrive after setup's first layout, so the decor view is measured and laid out
        // again at 720 by 4000 pixels; the tall height lets the list bind enough rows for
        // getChildAt(9) and performClick to find views.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        return boards;
    }

    private static ContentActivity openResult(Intent intent) {
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        // The test takes a non-null content as the sign that the page has its data, so checks on
        // its views come after this wait.
        waitUntil(() -> page.content != null);
        return page;
    }
}
