/*
 * Checks ClassesActivity and related screens: the tabs chosen by the langids extra, the class
 * grid, and the screen each tap starts. find lays the decor view out at 720x1280 and walks the
 * view tree depth-first for a visible TextView holding exactly the given text. tap clicks that
 * view and takes the next started intent from Robolectric's shadow, and assertOpens compares its
 * target class and its tag_download trail. find, tap and assertOpens are public static, so other
 * test classes can call them. The Previous Paper test runs startApp first and waits, because that
 * screen's rows come from the content server.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previousyearpaper.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import letest.ncertbooks.activity.SectionClassActivity;
import letest.ncertbooks.fragments.DppFragment;

/** Classes screen (tabs, grid, taps), the MCQ class grid and the Previous Paper section. */
public class ClassesActivityTest extends AppTest {

    /** Lays the screen out (so lists bind their rows) and returns the shown view with this text. */
    public static View find(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // Both sizes are exact, so lists measure at a fixed size and bind the rows that fit.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return find(root, text);
    }

    private static View find(View view, String text) {
        // Anything not VISIBLE is skipped together with all its children, so text inside a hidden
        // tab or section is never matched.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The match is exact, so "Class X" does not match "Class XI".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // The instanceof test in the loop condition makes a leaf view run the loop zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the row with this text; returns the screen it starts. */
    public static Intent tap(Activity activity, String text) {
        // If the text is not found, find returns null and this call throws, which fails the test.
        find(activity, text).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void assertOpens(Intent intent, Class<?> screen, String tagDownload) {
        // The intent must name its target class; getComponent is null for an implicit intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(tagDownload, intent.getStringExtra("tag_download"));
    }

    private static ClassesActivity classes(Intent extras) {
        // setup runs create, start and resume, so the screen has built its views before any
        // lookup.
        return Robolectric.buildActivity(ClassesActivity.class,
                new Intent(app(), ClassesActivity.class).putExtras(extras)).setup().get();
    }

    @Test
    public void classGridOpensSubjectsOfTappedClass() {
        // No tabs_show extra is given, so the tabs stay hidden and the grid shows directly.
        ClassesActivity screen = classes(new Intent().putExtra("langids", 1).putExtra("tag_download", "Sample Paper"));
        assertNotNull(find(screen, "Class VI"));
        assertEquals(View.GONE, screen.findViewById(R.id.tabs).getVisibility());

        Intent next = tap(screen, "Class XII");
        // The trail is the incoming tag, then "->", then the tapped class title.
        assertOpens(next, SubjectsActivity.class, "Sample Paper->Class XII");
        assertEquals(1009, next.getIntExtra("classid", 0));
    }

    @Test
    public void tabsFollowLangidsAndTagIsRequired() {
        // Each case gives the incoming langids and the expected tab titles, each joined with ':'
        // to its fragment's langids and concatenated with no separator: three tabs for 387, two
        // each for the others.
        String[][] cases = {{"387", "ENGLISH:387HINDI:388URDU:389"}, {"4925", "NEW:14358OLD:4925"},
                {"6296", "2019-2014:60022013-2007:6296"}, {"4682", "Year Wise:4682Chapter Wise:4682"}};
        for (String[] c : cases) {
            ClassesActivity screen = classes(new Intent().putExtra("langids", Integer.parseInt(c[0]))
                    .putExtra("tabs_show", true).putExtra("tag_download", "Tag"));
            FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.container)).getAdapter();
            StringBuilder tabs = new StringBuilder();
            for (int i = 0; i < pages.getCount(); i++)
                tabs.append(pages.getPageTitle(i)).append(':').append(pages.getItem(i).getArguments().getInt("langids"));
            assertEquals(c[1], tabs.toString());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.tabs).getVisibility());
        }
        // "Chapter Wise" is DppFragment with the trail; CourseRegistry maps no course to cards, so none shows.
        ClassesActivity chapters = classes(new Intent().putExtra("langids", 4682).putExtra("tag_download", "Tag"));
        // Tab index 1 is the "Chapter Wise" tab of 4682, which is built without tabs_show here.
        Fragment dpp = ((FragmentPagerAdapter) ((ViewPager) chapters.findViewById(R.id.container)).getAdapter()).getItem(1);
        assertTrue(dpp instanceof DppFragment);
        assertEquals("Tag", dpp.getArguments().getString("tag_download"));
        assertEquals(View.GONE, dpp.getView().findViewById(R.id.ll_home_DPP_1_1).getVisibility());

        // Type 15: one category tab keyed by cat_id.
        ClassesActivity category = classes(new Intent().putExtra("langids", 997).putExtra("type", 15).putExtra("tag_download", "Tag"));
        Fragment only = ((FragmentPagerAdapter) ((ViewPager) category.findViewById(R.id.container)).getAdapter()).getItem(0);
        assertTrue(only instanceof letest.ncertbooks.fragments.ClassesFragment);
        assertEquals(997, only.getArguments().getInt("cat_id"));

        // Without tag_download, the screen refuses to show.
        ClassesActivity untagged = classes(new Intent().putExtra("langids", 1));
        assertTrue(untagged.isFinishing());
        assertEquals("Please send Tag", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classTapFollowsIdRules() {
        // Syllabus (a primary id) skips the subjects screen.
        Intent books = tap(classes(new Intent().putExtra("langids", 2676).putExtra("tag_download", "Syllabus")), "Class XII");
        assertOpens(books, BooksActivity.class, "Syllabus->Class XII");
        assertEquals(2677, books.getIntExtra("subjectId", 0));

        // A secondary class id opens subjects that open subjects again.
        Intent again = tap(classes(new Intent().putExtra("langids", 6828).putExtra("tag_download", "NEET")), "Class XII");
        assertOpens(again, SubjectsActivity.class, "NEET->Class XII");
        assertTrue(again.getBooleanExtra("isSubjectAgainOpen", false));

        // The MCQ flow hands on no trail.
        Intent mcq = tap(classes(new Intent().putExtra("langids", 1).putExtra("is_mcq_subject", true)
                .putExtra("tag_download", "Mcq")), "Class XI");
        // tag_download is expected to be null here, not a trail.
        assertOpens(mcq, MCQSubjectActivity.class, null);
        assertEquals(1575, mcq.getIntExtra("cat_id", 0));
    }

    @Test
    public void mcqClassGridOpensMcqSubjects() {
        NcertMcqActivity screen = Robolectric.buildActivity(NcertMcqActivity.class, new Intent(app(), NcertMcqActivity.class)
                .putExtra("cat_id", 966555999).putExtra("tag_download", "Mcq")).setup().get();
        // This grid has no "Class XI" row.
        assertNull(find(screen, "Class XI"));

        Intent next = tap(screen, "Class X");
        assertEquals(MCQSubjectActivity.class.getName(), next.getComponent().getClassName());
        // Tapping "Class X" hands cat_id 1150 to MCQSubjectActivity.
        assertEquals(1150, next.getIntExtra("cat_id", 0));
    }

    @Test
    public void previousPaperSectionOpensSubjects() {
        // Loads the config from the content server first, since this screen fetches its rows from
        // there.
        startApp();
        SectionClassActivity screen = Robolectric.buildActivity(SectionClassActivity.class, new Intent(app(), SectionClassActivity.class)
                .putExtra("cat_id", 997).putExtra("tag_download", "Previous Paper")).setup().get();
        // The test waits until server content appears before it taps, so the class rows are bound.
        waitUntil(() -> find(screen, "Other Boards") != null);
        assertEquals("Previous Paper", screen.getSupportActionBar().getTitle());

        Intent next = tap(screen, "Class X");
        assertOpens(next, SubjectsActivity.class, "Previous Paper->Class X");
        assertEquals(1429, next.getIntExtra("classid", 0));
    }
}
