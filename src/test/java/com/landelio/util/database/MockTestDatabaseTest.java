/*
 * Checks the mock-test database and the presenters' argument handling, with a fresh database for
 * each test. The tests write rows through saveMockTests, saveQuestions and startTestResult. They
 * read them back through loadMockHome, getQuestions and the result queries, checking row order,
 * the placeholder row, updates, rollback and durations. The upgrade test closes the shared handle
 * and rebuilds the database file by hand at an older schema version. Reopening it then makes the
 * helper run its upgrade path or its create path. The last test drives the instruction screen and
 * both presenters, and reads their refusals from Robolectric's latest toast.
 */
package com.landelio.util.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landelio.activity.MCQInstructionActivity;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.fragment.MCQResultListFragment;
import com.landelio.presenter.MCQFragmentPresenter;
import com.landelio.presenter.MCQInstructionPresenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import letest.ncertbooks.AppTest;

/** MockTestDatabase's and DatabaseHelper's rules, and the presenters' argument rules. */
public class MockTestDatabaseTest extends AppTest {

    /**
     * Recreated before every test, so no rows carry over from one test to the next.
     */
    private MockTestDatabase db;

    @Before
    public void openDatabase() throws Exception {
        // Both static instance fields are cleared first, so objects built by an earlier test
        // against a closed database are not reused.
        resetSingleton(TaskManager.class, "instance");
        resetSingleton(MockTestDatabase.class, "instance");
        db = new MockTestDatabase(app());
        // Points the shared handle at this database, so code that reads sharedDatabase writes to
        // the same file the assertions query.
        DatabaseHelper.sharedDatabase = db.getWritableDatabase();
    }

    /**
     * Saves mocks with ids 1..count and titles "Mock <id>", passing 5 as saveMockTests' second
     * argument; the first test calls this twice (2, then 13) and expects 13 rows in the end, not
     * 15.
     */
    private void saveMocks(int count) {
        List<MCQMockBean> mocks = new ArrayList<>();
        for (int id = 1; id <= count; id++) {
            MCQMockBean mock = new MCQMockBean();
            mock.setId(id);
            mock.setTitle("Mock " + id);
            mocks.add(mock);
        }
        db.saveMockTests(mocks, 5);
    }

    @Test
    public void mockListGetsOnePlaceholderBeforeTheThirdRow() {
        // The same list is reused for both loads; the size 14 after an earlier size of 2 shows
        // that loadMockHome refills the list rather than appending to it.
        ArrayList<MCQMockHomeBean> list = new ArrayList<>();
        saveMocks(2);
        // Rows come out newest id first, so index 0 is id 2, which is in the unfinished set and is
        // therefore flagged as resume.
        db.loadMockHome(Collections.singleton(2), list, "cat_id=5");
        assertEquals(2, list.size());
        assertTrue(list.get(0).isResume());
        saveMocks(13);
        // With an empty unfinished set, no row is flagged this time.
        db.loadMockHome(Collections.<Integer>emptySet(), list, "cat_id=5");
        // 13, 12, placeholder (with 12's id), 11 .. 1: the second slot (12) is disabled
        assertEquals(14, list.size());
        assertEquals(1, list.get(2).getModelId());
        assertEquals(12, list.get(2).getId());
        assertEquals(11, list.get(3).getId());
    }

    @Test
    public void inClauseOrdersQuestionsOnlyWhenEveryIdIsFound() {
        // Gson's lenient parsing accepts the unquoted keys, giving three questions with ids 11 to
        // 13, all in category 8.
        List<MCQBaseMockTestBean> questions = new Gson().fromJson("[{id:11,categoryId:8},{id:12,categoryId:8},{id:13,categoryId:8}]",
                new TypeToken<List<MCQBaseMockTestBean>>() {
                }.getType());
        db.saveQuestions(questions, 7, 5);
        MCQTestProperty property = new MCQTestProperty().setCategoryProperty(new MCQCategoryProperty());
        // Every listed id exists, so the rows keep the IN-list order 13, 11, 12 rather than the
        // "id" ordering; the property's sub-category is also set from the rows' categoryId, which
        // is 8.
        assertEquals(Arrays.asList(13, 11, 12), ids(db.getQuestions("id IN (13, 11, 12)", "id", property)));
        assertEquals(8, property.getCategoryProperty().getSubCatId());
        // Id 99 is not found, so the "id" ordering applies instead, giving 11 then 13; a null
        // property is accepted.
        assertEquals(Arrays.asList(11, 13), ids(db.getQuestions("id IN (13, 99, 11)", "id", null)));
    }

    @Test
    public void questionsSavedAgainUnderASubCategoryAreUpdatedAndAFailedTransactionIsRolledBack() {
        List<MCQBaseMockTestBean> questions = new Gson().fromJson("[{id:11,categoryId:8,optionQuestion:'old'}]",
                new TypeToken<List<MCQBaseMockTestBean>>() {
                }.getType());
        // The four-argument overload is used twice with the same 7, 5, 9, so the second call
        // updates row 11 instead of inserting a copy.
        db.saveQuestions(questions, 7, 5, 9);
        questions.get(0).setOptionQuestion("new");
        db.saveQuestions(questions, 7, 5, 9);
        // One row, and its text is "new", proves the second save replaced the first.
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getWritableDatabase(), "mcq_list"));
        assertEquals("new", DatabaseUtils.stringForQuery(db.getWritableDatabase(), "SELECT que FROM mcq_list", null));

        // Nothing in the test catches the thrown exception, so runInTransaction is expected to
        // handle it itself and undo the mock inserted just before the throw.
        db.runInTransaction(() -> {
            db.saveMockTests(Collections.singletonList(new MCQMockBean()), 5);
            throw new IllegalStateException("write failed");
        });
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getWritableDatabase(), "mcq_test_list"));
    }

    /**
     * Returns the question ids in the order the query gave them, so the assertions can compare
     * whole sequences.
     */
    private static List<Integer> ids(List<MCQBaseMockTestBean> questions) {
        List<Integer> ids = new ArrayList<>();
        for (MCQBaseMockTestBean q : questions) ids.add(q.getId());
        return ids;
    }

    @Test
    public void unfinishedResultIsResumedAndFinishingGivesItsDuration() {
        // Its arguments are a title, the where clause, 5, 0, a start time of 1000 ms, and mock id
        // 7.
        long first = db.startTestResult("T", "mock_test_id=7", 5, 0, 1000, 7);
        // While that result is unfinished, a second start with the same where clause returns the
        // same row id, and its later start time (9000) is not used.
        assertEquals(first, db.startTestResult("T", "mock_test_id=7", 5, 0, 9000, 7));
        assertTrue(db.isTestUnfinished("mock_test_id=7"));
        assertEquals(Collections.singleton(7), db.getUnfinishedMockTestIds("cat_id=5"));
        // The duration is the end time minus the first start: 126000 - 1000 = 125000 ms.
        assertEquals(125000, db.finishTestResult(first, 3, 1, 1, 1, 126000, "{}"));
        // 125000 ms is 125 s, shown as two-digit minutes and seconds: "02 min, 05 sec".
        assertEquals("02 min, 05 sec", db.fetchTestResume("id=" + first).getTimeTaken());
        assertFalse(db.isTestUnfinished("mock_test_id=7"));
        // Once the result is finished, starting again creates a new row.
        assertNotEquals(first, db.startTestResult("T", "mock_test_id=7", 5, 0, 200000, 7));
    }

    @Test
    public void upgradeAddsBookmarksAndResultSubCategoryAndCreateMigratesOptionE() {
        // The shared handle is dropped and the helper closed before the file is deleted, so
        // nothing still holds the old file open.
        DatabaseHelper.sharedDatabase = null;
        db.close();
        app().deleteDatabase("mcq.sdk.database");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app().getDatabasePath("mcq.sdk.database"), null);
        // This is the older schema: result has no sub_cat_id, there is no bookmark table, and
        // mcq_list has no opt_e.
        old.execSQL("CREATE TABLE result (id INTEGER PRIMARY KEY AUTOINCREMENT, title VARCHAR, data VARCHAR, cat_id INTEGER)");
        old.execSQL("CREATE TABLE mcq_list (id INTEGER, que VARCHAR)");
        old.execSQL("INSERT INTO mcq_list VALUES (1, 'q')");
        // A stored version of 11 makes SQLiteOpenHelper run the upgrade from 11 when the helper
        // next opens the file.
        old.setVersion(11);
        old.close();
        SQLiteDatabase upgraded = new MockTestDatabase(app()).getWritableDatabase();
        assertTrue(columns(upgraded, "result").contains("sub_cat_id"));
        assertTrue(columns(upgraded, "mcq_bookmark_list").contains("auto_id"));
        assertTrue(columns(upgraded, "mcq_list").contains("opt_e"));
        upgraded.close();

        // Reopens the file the upgrade left behind and replaces mcq_list with the old two-column
        // form plus one row.
        old = SQLiteDatabase.openOrCreateDatabase(app().getDatabasePath("mcq.sdk.database"), null);
        old.execSQL("DROP TABLE mcq_list");
        old.execSQL("CREATE TABLE mcq_list (id INTEGER, que VARCHAR)");
        old.execSQL("INSERT INTO mcq_list VALUES (1, 'q')");
        // A stored version of 0 makes SQLiteOpenHelper treat the file as new and run the create
        // path.
        old.setVersion(0);
        old.close();
        SQLiteDatabase created = new MockTestDatabase(app()).getWritableDatabase();
        assertTrue(columns(created, "mcq_list").contains("opt_e"));
        // The create path rebuilds mcq_list with opt_e, and the row inserted above is gone.
        assertEquals(0, DatabaseUtils.queryNumEntries(created, "mcq_list"));
    }

    /**
     * A query with no selection still reports the table's column names even when it returns no
     * rows; try-with-resources closes the cursor.
     */
    private static List<String> columns(SQLiteDatabase database, String table) {
        try (Cursor cursor = database.query(table, null, null, null, null, null, null)) {
            return Arrays.asList(cursor.getColumnNames());
        }
    }

    @Test
    public void presentersCheckTheirArguments() {
        // a test without its mock bean is refused, yet its screen still shows the fixed instructions
        MCQCategoryProperty category = new MCQCategoryProperty();
        // The intent carries a test property but no mock bean, which is what makes the screen
        // refuse it.
        Intent noMock = new Intent().putExtra("test_property", new MCQTestProperty().setCategoryProperty(category));
        MCQInstructionActivity screen = Robolectric.buildActivity(MCQInstructionActivity.class, noMock).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals("Invalid data", ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) screen.findViewById(com.previousyearpaper.R.id.mcq_instruction))
                .getText().toString().startsWith("1. Unlimited Test Time"));

        // the key ignores case, and the first property stays
        MCQInstructionPresenter presenter = new MCQInstructionPresenter();
        // The key is given in mixed case and still finds the "test_property" extra.
        presenter.init(screen, noMock, "TEST_Property");
        MCQTestProperty first = presenter.getTestProperty();
        // A second setArguments does not replace the property that is already held.
        presenter.setArguments(new Intent().putExtra("test_property", new MCQTestProperty()), "test_property");
        assertSame(first, presenter.getTestProperty());

        MCQFragmentPresenter fragmentPresenter = new MCQFragmentPresenter(screen, new MCQResultListFragment());
        // With no arguments set yet, validation fails and shows a toast.
        fragmentPresenter.validateUI();
        assertEquals("Invalid category property", ShadowToast.getTextOfLatestToast());
        Bundle bundle = new Bundle();
        bundle.putSerializable("cat_property", category);
        fragmentPresenter.setArguments(bundle);
        // The same key is overwritten with a new object and handed over again; the presenter keeps
        // the first category.
        bundle.putSerializable("cat_property", new MCQCategoryProperty());
        fragmentPresenter.setArguments(bundle);
        assertSame(category, fragmentPresenter.getCategoryProperty());
    }
}
