/*
 * Exercises the category tree screens against the content server: the classes list in
 * SubCatActivity and MCQSubjectActivity, the MCQ options panel, and the two lists of
 * SubCategoryTreeActivity. open builds each screen with a fixed set of extras, and layout sizes it
 * to 720x1280 so RecyclerView rows exist. Each row is then tapped, and describe summarizes the
 * result as the started screen's simple name and category id, or as the latest toast when nothing
 * started. emptyState reports either the row count or the empty-state message.
 */
package letest.ncertbooks.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.bean.MCQCategoryProperty;
import com.previousyearpaper.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.AppTest;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.SubCatActivity;
import letest.ncertbooks.SubCategoryTreeActivity;

/** The category tree: ClassesFragment (SubCatActivity, MCQSubjectActivity), McqOptionsFragment, VideoListFragment. */
public class CategoryTreeTest extends AppTest {

    /**
     * Every screen gets the same host_type, title and download tag. The tag is later expected to
     * grow by the tapped row's title, as in "Home->Board Papers".
     */
    private static <T extends Activity> T open(Class<T> type, int catId) {
        Intent intent = new Intent(app(), type);
        intent.putExtra("cat_id", catId);
        intent.putExtra("host_type", "translater_host");
        intent.putExtra("title", "Tree");
        intent.putExtra("tag_download", "Home");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Until layout runs, a RecyclerView has no child rows, so tapRows and titles would see empty
     * lists.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The shown rows, each tapped: "title>Screen id" or the toast. */
    private static List<String> tapRows(Activity activity, RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only child views are visited, which means the rows laid out within 1280 px, not the
        // adapter's full item count.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv_title);
            row.performClick();
            // getNextStartedActivity clears as it reads, so a row that starts nothing yields null
            // here, and describe falls back to the toast.
            out.add(row.getText() + ">" + describe(shadowOf(activity).getNextStartedActivity()));
        }
        return out;
    }

    private static String describe(Intent next) {
        // When a tap starts nothing, the latest toast text stands in, for example "Type :3 Invalid
        // Category ".
        if (next == null) return ShadowToast.getTextOfLatestToast();
        String name = next.getComponent().getClassName();
        MCQCategoryProperty mcq = (MCQCategoryProperty) next.getSerializableExtra("cat_property");
        // The id is looked up first as catId in the MCQCategoryProperty, then in the int extras
        // cat_id, subjectId and classid, and finally defaults to 0. An intent with only subjectId
        // 12007 gives 12007.
        int id = mcq != null ? mcq.getCatId()
                : next.getIntExtra("cat_id", next.getIntExtra("subjectId", next.getIntExtra("classid", 0)));
        // Keeps the simple name after the last dot, so "letest.ncertbooks.SubCatActivity" becomes
        // "SubCatActivity".
        return name.substring(name.lastIndexOf('.') + 1) + " " + id;
    }

    @Test
    public void classesFragmentOpensWhatEachTypeNames() {
        startApp();
        SubCatActivity activity = open(SubCatActivity.class, 12000);
        RecyclerView list = activity.findViewById(R.id.itemsRecyclerView);
        // The test also waits for tv_mcq_open, the MCQ options panel, which is tapped below.
        waitUntil(() -> list.getAdapter() != null && activity.findViewById(R.id.tv_mcq_open) != null);
        layout(activity);
        assertEquals(List.of("Board Papers>SubCatActivity 12001", "Practice MCQ>NcertMcqActivity 12002",
                "Solved Papers>BooksActivity 12003", "Chapter Tests>MCQCategoryActivity 12004",
                "Old Format>Type :3 Invalid Category ", "Class XI>SubjectsActivity 12007"), tapRows(activity, list));

        // Tapping the whole row also starts a screen; its tag_download joins the parent tag and
        // the row title with "->".
        list.getChildAt(0).performClick();
        assertEquals("Home->Board Papers", shadowOf(activity).getNextStartedActivity().getStringExtra("tag_download"));
        // The 1006 item is left out of the list and opens from the MCQ options panel on the answers host.
        assertEquals(View.GONE, activity.findViewById(R.id.content).findViewById(R.id.tv_title).getVisibility());
        activity.findViewById(R.id.tv_mcq_open).performClick();
        Intent mcq = shadowOf(activity).getNextStartedActivity();
        assertEquals("MCQCategoryActivity 12005", describe(mcq));
        // The MCQ property carries "translater_host_2", not the "translater_host" given to the
        // activity.
        assertEquals("translater_host_2", ((MCQCategoryProperty) mcq.getSerializableExtra("cat_property")).getHost());

        // a second 1006 item stays in the list and opens on the answers host too
        SubCatActivity answers = open(SubCatActivity.class, 12001);
        RecyclerView rows = answers.findViewById(R.id.itemsRecyclerView);
        waitUntil(() -> rows.getAdapter() != null);
        layout(answers);
        // Here the 1006 item is the first row and is opened by tapping its title.
        rows.getChildAt(0).findViewById(R.id.tv_title).performClick();
        mcq = shadowOf(answers).getNextStartedActivity();
        assertEquals("MCQCategoryActivity 12012", describe(mcq));
        assertEquals("translater_host_2", ((MCQCategoryProperty) mcq.getSerializableExtra("cat_property")).getHost());
    }

    /**
     * Waits until either the empty view is gone, because rows arrived, or its message is filled
     * in. It then returns "rows N" or that message, for example "rows 6".
     */
    private static String emptyState(Activity activity) {
        View empty = activity.findViewById(R.id.ll_no_data);
        waitUntil(() -> empty.getVisibility() == View.GONE
                || ((TextView) empty.findViewById(R.id.tv_no_data)).getText().length() > 0);
        return empty.getVisibility() == View.GONE ? "rows "
                + ((RecyclerView) activity.findViewById(R.id.itemsRecyclerView)).getAdapter().getItemCount()
                : ((TextView) empty.findViewById(R.id.tv_no_data)).getText().toString();
    }

    @Test
    public void classesFragmentShowsCachedRowsOfflineElseEmptyState() {
        startApp();
        assertEquals("rows 6", emptyState(open(SubCatActivity.class, 12000)));
        // Category 55555 yields no rows while online, and the message "No data".
        assertEquals("No data", emptyState(open(SubCatActivity.class, 55555)));
        // Going offline after 12000 has loaded: 12000 still shows six rows, while 12001, not yet
        // opened in this test, shows the no-connection message with its trailing space.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("rows 6", emptyState(open(SubCatActivity.class, 12000)));
        assertEquals("No internet connection. ", emptyState(open(SubCatActivity.class, 12001)));
    }

    @Test
    public void mcqSubjectsListTheCategoryOnTheContentHost() {
        startApp();
        // Unlike open, this gives no host_type, tag_download or cat_id as a String; only cat_id
        // 1013 and a title.
        Intent intent = new Intent(app(), MCQSubjectActivity.class).putExtra("cat_id", 1013).putExtra("title", "MCQ");
        MCQSubjectActivity activity = Robolectric.buildActivity(MCQSubjectActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.itemsRecyclerView);
        waitUntil(() -> list.getAdapter() != null);
        layout(activity);
        assertEquals(List.of("Physics MCQ>NcertMcqActivity 11051", "Physics Chapter Tests>MCQCategoryActivity 11571"), tapRows(activity, list));
    }

    /**
     * Joins the titles of the laid-out rows with ", ", including a trailing one, so an empty list
     * gives "".
     */
    private static String titles(ViewGroup list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
            s.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText()).append(", ");
        return s.toString();
    }

    @Test
    public void videoListPutsPriorityItemsApartEachSortedByRanking() {
        startApp();
        SubCategoryTreeActivity activity = open(SubCategoryTreeActivity.class, 12000);
        RecyclerView wide = activity.findViewById(R.id.itemsRecyclerView);
        RecyclerView grid = activity.findViewById(R.id.itemsRecyclerView2);
        waitUntil(() -> wide.getAdapter() != null && grid.getAdapter() != null);
        layout(activity);
        // The wide list holds the priority items and the grid holds the rest, each in the order
        // the test expects by ranking.
        assertEquals("Chapter Tests, Board Papers, ", titles(wide));
        assertEquals("Class XI, Practice MCQ, Solved Papers, Old Format, ", titles(grid));

        // The second grid row, Practice MCQ with id 12002, opens a further SubCategoryTreeActivity
        // and passes host_type on unchanged.
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("SubCategoryTreeActivity 12002", describe(next));
        assertEquals("translater_host", next.getStringExtra("host_type"));
    }
}
