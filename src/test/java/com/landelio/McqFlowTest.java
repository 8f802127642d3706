/*
 * End-to-end Robolectric tests of the MCQ screens. Each test builds the activity that an earlier
 * step started, lays out its views, reads or clicks them by visible text, and waits with waitUntil
 * for data that arrives asynchronously. The helpers chain in a fixed order: openPhysics lists the
 * category, startTest goes through the instructions to a loaded test, and submit answers it and
 * reaches the result. Later tests reuse these steps on the same three-question mock test.
 */
package com.landelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landelio.activity.*;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.database.MockTestDatabase;
import com.landelio.util.database.TaskManager;
import com.previousyearpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import letest.ncertbooks.AppTest;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.model.Category;
import letest.ncertbooks.utils.AppUtils;

/** The MCQ library as a user goes through it, on the mock tests of the server stand-in. */
public class McqFlowTest extends AppTest {

    @Before
    public void freshLibrary() throws Exception {
        // the library's singletons would outlive the previous test's app and database
        resetSingleton(TaskManager.class, "instance");
        resetSingleton(MockTestDatabase.class, "instance");
        resetSingleton(MCQNetworkUtil.class, "instance");
        // Started after the resets so the library is created anew against this test's app.
        startApp();
    }

    @Test
    public void categoryListsItsMockTests() {
        String texts = texts(openPhysics());
        // Before any attempt the row shows no result; the assertion message is the whole screen
        // text.
        assertTrue(texts, texts.contains("Physics MCQ") && texts.contains("No results yet"));
    }

    @Test
    public void takenTestShowsItsResult() {
        String texts = texts(submit(startTest(openPhysics())));
        // From submit's answers, 1 right of 3 gives the score, with 2 answered and 1 skipped;
        // accuracy counts only answered questions, so 1 of 2 gives 50%, not 33% of all three.
        assertTrue(texts, texts.contains("Score: 1 / 3") && texts.contains("Attempted: 2") && texts.contains("Skipped: 1"));
        assertTrue(texts.contains("Accuracy: 50%"));
    }

    @Test
    public void resultsListOpensSolutionResultAndResumedTest() {
        MCQCategoryActivity category = openPhysics();
        submit(startTest(category));
        // the attempt was a minute ago: its time taken must stay
        MCQSdk.getInstance().getDatabase(app()).getWritableDatabase()
                .execSQL("UPDATE result SET time_init = time_init - 60000, time_finish = time_finish - 60000");
        // The UPDATE moves both columns by the same 60000 ms, keeping their difference. The screen
        // is then rebuilt from the same intent so its list reads the saved result again.
        MCQCategoryActivity again = Robolectric.buildActivity(MCQCategoryActivity.class, category.getIntent()).setup().get();
        waitUntil(() -> texts(again).contains("Correct: 1  Wrong: 1  Skipped: 1  of 3"));
        // (?s) lets .* cross line breaks, so the whole screen text reduces to its single Time:
        // line, which the result screen must later show unchanged.
        String time = texts(again).replaceAll("(?s).*(Time: [^\n]*).*", "$1");

        // Each click starts one screen and open pops that start, so the three buttons of the same
        // row are checked in turn.
        click(again, "Solution");
        MCQTestActivity solution = open(again);
        waitUntil(() -> texts(solution).contains("\u2714 A. Newton"));
        // A solution view shows the marked answer and no Submit button.
        assertFalse(texts(solution).contains("Submit"));

        click(again, "Result");
        MCQResultActivity result = open(again);
        waitUntil(() -> texts(result).contains("Score: 1 / 3"));
        assertTrue(texts(result).contains(time));

        click(again, "Resume");
        MCQTestActivity resumed = open(again);
        // The resumed test reopens at question one of three and can still be submitted.
        waitUntil(() -> texts(resumed).contains("1/3"));
        assertTrue(texts(resumed).contains("Submit"));
    }

    @Test
    public void savedQuestionsListTheBookmarkedOne() {
        MCQTestActivity test = startTest(openPhysics());
        test.findViewById(R.id.mcq_save).performClick();
        waitUntil(() -> texts(test).contains("Saved"));
        app().showBookmarks(test);
        MCQBookmarkActivity saved = open(test);
        waitUntil(() -> texts(saved).contains("The SI unit of force is\nAnswer: Newton"));
        // Only the saved question is listed; another question's text must be absent.
        assertFalse(texts(saved).contains("Work done"));
    }

    @Test
    public void testNotDownloadedWhileOfflineShowsItsMessage() {
        MCQCategoryActivity category = openPhysics();
        // The device goes offline only after the category has loaded, so the list came from the
        // network and only the test download fails.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(category, "Physics Mock Test 1");
        MCQInstructionActivity instructions = open(category);
        instructions.findViewById(R.id.mcq_start).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error in downloading", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(instructions).getNextStartedActivity());
    }

    @Test
    public void appEntriesLeadToMcq() {
        // as McqFragment opens a class's MCQ subjects; a type 7 item goes through AppUtils.openTranslator
        Intent intent = new Intent(app(), MCQSubjectActivity.class).putExtra("title", "Class XII").putExtra("cat_id", 1013);
        Activity subjects = Robolectric.buildActivity(MCQSubjectActivity.class, intent).setup().get();
        waitUntil(() -> texts(subjects).contains("Physics Chapter Tests"));
        click(subjects, "Physics Chapter Tests");
        MCQCategoryActivity category = open(subjects);
        waitUntil(() -> texts(category).contains("Motion Chapter Test"));

        AppUtils.openHome(category);
        MCQHomeActivity home = open(category);
        waitUntil(() -> texts(home).contains("Physics Chapter Tests (0/1)"));

        final String[] answer = new String[1];
        // The callback joins doQuery and error, so "true null" means a query ran with no error;
        // the database must then hold a row for category 11571 and mock test 7571.
        AppUtils.downloadMcqQuery("", "Motion Chapter Test", 11571, 7571, (doQuery, error) -> answer[0] = doQuery + " " + error);
        waitUntil(() -> answer[0] != null);
        assertEquals("true null", answer[0]);
        assertTrue(MCQSdk.getInstance().getDatabase(app()).hasMockTest("cat_id=11571 AND mock_test_id=7571"));
    }

    private MCQCategoryActivity openPhysics() {
        Category physics = new Category();
        physics.setId(11051);
        physics.setTitle("Physics MCQ");
        app().openMcqCategory(physics, 7, null, null, false);
        // open is given the application, because the start was made from it rather than from an
        // activity.
        MCQCategoryActivity category = open(app());
        waitUntil(() -> texts(category).contains("Physics Mock Test 1"));
        return category;
    }

    /** Its instructions, then Start: the questions come from the server. */
    private MCQTestActivity startTest(MCQCategoryActivity category) {
        click(category, "Physics Mock Test 1");
        MCQInstructionActivity instructions = open(category);
        assertTrue(texts(instructions).contains("Each question carries one mark."));
        instructions.findViewById(R.id.mcq_start).performClick();
        // The test screen starts only after its questions download, hence the wait; peek leaves
        // the intent in place for open to take.
        waitUntil(() -> shadowOf(instructions).peekNextStartedActivity() != null);
        MCQTestActivity test = open(instructions);
        waitUntil(() -> texts(test).contains("1/3"));
        return test;
    }

    /** A (right) to the first question, A (wrong) to the second, the third skipped. */
    private MCQResultActivity submit(MCQTestActivity test) {
        // Option A, Next, option A, then Submit: the third question is never answered, so it
        // counts as skipped.
        test.findViewById(R.id.mcq_option_a).performClick();
        test.findViewById(R.id.mcq_next).performClick();
        test.findViewById(R.id.mcq_option_a).performClick();
        test.findViewById(R.id.mcq_submit).performClick();
        waitUntil(() -> shadowOf(test).peekNextStartedActivity() != null);
        MCQResultActivity result = open(test);
        // The Time line appears only once the result has loaded.
        waitUntil(() -> texts(result).contains("Time: "));
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Context from) {
        // getNextStartedActivity consumes the start, so each start can be opened only once; with
        // none pending, next is null and the call throws NullPointerException.
        Intent next = shadowOf(from instanceof Activity ? (Activity) from : app()).getNextStartedActivity();
        try {
            // Builds the started class with the same intent and runs it through create, start and
            // resume; if the class differs from T, the unchecked cast fails at the caller.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts, one a line, after a layout (lists bind their rows in it). */
    private static String texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out at exactly 720 by 1280; without this, lists would have no bound
        // rows to read.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        StringBuilder out = new StringBuilder();
        find(root, null, out);
        return out.toString();
    }

    private static void click(Activity activity, String text) {
        texts(activity);
        // Clicks the first visible TextView, depth first, whose text contains the label; if none
        // matches, find returns null and this line throws.
        find(activity.getWindow().getDecorView(), text, new StringBuilder()).performClick();
    }

    private static View find(View view, String text, StringBuilder texts) {
        // A hidden view skips its whole subtree, so hidden texts never match or get collected.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Buttons are TextViews too, so their labels are collected and can be clicked by text.
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
            if (text != null && ((TextView) view).getText().toString().contains(text)) return view;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, texts);
                // Stops at the first match, which leaves texts partial; that is why click passes a
                // throwaway builder.
                if (found != null) return found;
            }
        return null;
    }
}
