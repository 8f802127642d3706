/*
 * Stores and reads a mock-test app's data in SQLite: category rows, mock test listings, downloaded
 * questions, bookmarked questions and test attempt results. One instance is shared through
 * getInstance, and every query goes through the inherited sharedDatabase field. runInTransaction
 * assigns that field from getWritableDatabase before running its callback, so the other methods
 * expect it to be set before they are called. Listings and questions are written by the save
 * methods and read back into beans. An attempt's life runs through startTestResult,
 * updateResultData and finishTestResult, where a time_finish of "0" marks an unfinished attempt
 * that isTestUnfinished, getUnfinishedMockTestIds and fetchTestResume read.
 */
package com.landelio.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

import com.landelio.AppSettings;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCalendarData;
import com.landelio.bean.MCQCatBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQMockBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.DateTimeUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class MockTestDatabase extends DatabaseHelper {

    /**
     * Created on the first getInstance call and then reused; openWritableDb can replace it.
     */
    private static MockTestDatabase instance = null;

    /**
     * The Context from the first call is kept in the cached instance, and later callers get that
     * instance whatever Context they pass.
     */
    public static MockTestDatabase getInstance(Context context) {
        if (MockTestDatabase.instance == null) {
            MockTestDatabase.instance = new MockTestDatabase(context);
        }
        return MockTestDatabase.instance;
    }

    public MockTestDatabase(Context context) {
        super(context);
        // Kept so openWritableDb can build a replacement instance with the same Context.
        this.context = context;
    }

    /**
     * Runs the callback inside one SQLite transaction. setTransactionSuccessful is reached only
     * when call() returns normally, so ending after it commits. Any exception from the callback is
     * printed, not rethrown, and the transaction is ended unmarked, which makes SQLite discard its
     * writes. When openWritableDb gives null, the callback never runs.
     */
    public void runInTransaction(Callable<Void> callback) {
        try {
            // Assigning the shared field here means the save and load methods called from the
            // callback use the same handle that holds the transaction.
            sharedDatabase = openWritableDb();
            if (sharedDatabase != null) {
                sharedDatabase.beginTransaction();
                callback.call();
                sharedDatabase.setTransactionSuccessful();
                sharedDatabase.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Ending without setTransactionSuccessful discards the changes made so far in this
                // transaction.
                sharedDatabase = openWritableDb();
                if (sharedDatabase != null) {
                    sharedDatabase.endTransaction();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } finally {
            try {
                // The inTransaction check keeps endTransaction from being called when no
                // transaction is open, since both earlier paths may already have ended it.
                if (sharedDatabase != null && sharedDatabase.inTransaction()) {
                    sharedDatabase.endTransaction();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * On a null database it swaps the singleton for a new instance but still returns null, so
     * runInTransaction skips its work this time.
     */
    private SQLiteDatabase openWritableDb() {
        SQLiteDatabase database = getWritableDatabase();
        if (database == null) {
            MockTestDatabase.instance = new MockTestDatabase(context);
        }
        return database;
    }

    /**
     * A catId of -1 means the category id is taken from the first bean's parent id. Because the
     * parameter itself is reassigned, that id is kept for every later bean. Example: catId -1 with
     * beans whose parent ids are 5 and 7 saves both under 5.
     */
    public void saveCategories(int catId, List<MCQCatBean> list, SparseArray<String> imageArray) {
        for (MCQCatBean bean : list) {
            if (catId == -1) {
                catId = bean.getParent_id();
            }
            saveCategory(catId, bean, imageArray);
        }
    }

    /**
     * Upserts one category row, keyed on the category id plus the bean's sub-category id. Insert
     * or update errors are only logged, so inside runInTransaction they do not roll back the other
     * writes.
     */
    private void saveCategory(int catId, MCQCatBean bean, SparseArray<String> imageArray) {
        String whereClause = this.catIdColumn + "=" + catId + " AND sub_cat_id=" + bean.getId();
        Cursor cursor = sharedDatabase.query(categoryTable, null, whereClause, null, null, null, null);
        ContentValues values = new ContentValues();
        values.put(this.catIdColumn, catId);
        values.put("sub_cat_id", bean.getId());
        String categoryName = null;
        // imageArray is keyed by sub-category id. A missing key or an empty name falls back to the
        // bean's title for sub_cat_name.
        if (imageArray != null) {
            categoryName = imageArray.get(bean.getId());
        }
        values.put("sub_cat_name", TextUtils.isEmpty(categoryName) ? bean.getTitle() : categoryName);
        values.put("image", bean.getImage());
        // A matching row is updated with the same where clause used for the lookup; otherwise a
        // new row is inserted.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            try {
                sharedDatabase.update(categoryTable, values, whereClause, null);
            } catch (Exception e) {
                Logger.e(Logger.getClassPath(MockTestDatabase.class, "insertCatData"), e.toString());
            }
        } else {
            try {
                sharedDatabase.insertOrThrow(categoryTable, null, values);
            } catch (Exception e) {
                Logger.e(Logger.getClassPath(MockTestDatabase.class, "insertCatData"), e.toString());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Maps each matching category row to a bean. A non-empty image URL wins. Rows without one take
     * icons from iconArray in row order, and only those rows advance the index. Once the array
     * runs out they get defaultIcon. Example: iconArray of length 2 and three rows without URLs
     * gives iconArray[0], iconArray[1], then defaultIcon. No match gives an empty list. An
     * exception returns the rows read so far.
     */
    public ArrayList<MCQCategoryBean> getCategories(String whereClause, int[] iconArray, int defaultIcon) {
        ArrayList<MCQCategoryBean> categories = null;
        try {
            categories = new ArrayList<>();
            Cursor cursor = sharedDatabase.query(categoryTable, null, whereClause, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                categories.clear();
                int iconIndex = 0;
                do {
                    MCQCategoryBean bean = new MCQCategoryBean();
                    bean.setCategoryName(cursor.getString(cursor.getColumnIndex("sub_cat_name")));
                    bean.setCategoryId(cursor.getInt(cursor.getColumnIndex("sub_cat_id")));
                    String imageUrl = cursor.getString(cursor.getColumnIndex("image"));
                    if (!MCQUtil.isEmptyOrNull(imageUrl)) {
                        bean.setImageUrl(imageUrl);
                    } else {
                        if (iconArray != null && iconArray.length > iconIndex) {
                            bean.setCategoryImage(iconArray[iconIndex]);
                            iconIndex++;
                        } else {
                            bean.setCategoryImage(defaultIcon);
                        }
                    }
                    categories.add(bean);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.e(Logger.getClassPath(MockTestDatabase.class, "mockFetchCategoryData"), e.toString());
        }
        return categories;
    }

    /**
     * Each bean is stored under the same catId.
     */
    public void saveMockTests(List<MCQMockBean> mockBeanList, int catId) {
        for (MCQMockBean bean : mockBeanList) {
            saveMockTest(bean, catId);
        }
    }

    /**
     * Insert-only: a row with the same id and category id is left untouched, so its is_downloaded,
     * is_attempted and is_sync flags survive a re-save. Empty fields get defaults: test_time "0",
     * test_marks "0", negative_marking "0", quest_marks "1", and the built-in instruction text.
     */
    void saveMockTest(MCQMockBean bean, int catId) {
        String whereClause = "id=" + bean.getId() + " AND " + this.catIdColumn + "=" + catId;
        Cursor cursor = sharedDatabase.query(testListTable, null, whereClause, null, null, null, null);
        if (cursor == null || cursor.getCount() <= 0) {
            ContentValues values = new ContentValues();
            values.put("id", bean.getId());
            values.put("sub_cat_id", bean.getCategoryId());
            values.put("title", bean.getTitle());
            values.put(this.catIdColumn, catId);
            values.put("instruction", MCQUtil.isEmptyOrNull(bean.getInstruction()) ? "1. Unlimited Test Time. Test Timer starts from 0<br><br>2. Each question is of 1 marks.<br><br>3. No Negative Marking<br><br>4. You can view your Score & Rank after submitting the test.<br><br>5. Rank is calculated on the basis of Marks Scored & Time" : bean.getInstruction());
            values.put("test_time", MCQUtil.isEmptyOrNull(bean.getTestTime()) ? "0" : bean.getTestTime());
            values.put("test_marks", MCQUtil.isEmptyOrNull(bean.getTestMarkes()) ? "0" : bean.getTestMarkes());
            values.put("negative_marking", !MCQUtil.isEmptyOrNull(bean.getNegativeMarking()) ? bean.getNegativeMarking() : "0");
            values.put("quest_marks", MCQUtil.isEmptyOrNull(bean.getQuestMarks()) ? "1" : bean.getQuestMarks());
            try {
                sharedDatabase.insertOrThrow(testListTable, null, values);
            } catch (SQLException e) {
                Logger.e(Logger.getClassPath(MockTestDatabase.class, "insertMockTest"), e.toString());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Returns null when nothing matches; otherwise every row adds a CalendarDay, and only rows
     * with a non-zero is_sync add their id string to the string list. Rows come newest id first.
     */
    public MCQCalendarData getCalendarData(String whereClause) {
        MCQCalendarData calendarData = null;
        Cursor cursor = sharedDatabase.query(testListTable, null, whereClause, null, null, null, "id DESC");
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            calendarData = new MCQCalendarData();
            List<CalendarDay> days = new ArrayList<>(cursor.getCount());
            List<String> dateList = new ArrayList<>();
            do {
                // the id holds the date as yyyyMMdd
                String dateStr = "" + cursor.getInt(cursor.getColumnIndex("id"));
                int isSynced = cursor.getInt(cursor.getColumnIndex("is_sync"));
                if (isSynced != 0) {
                    dateList.add(dateStr);
                }
                // Digits 0–3, 4–5 and 6–7 of the id become year, month and day, so each id must
                // have at least eight digits or substring throws.
                days.add(CalendarDay.from(
                        Integer.parseInt(dateStr.substring(0, 4)),
                        Integer.parseInt(dateStr.substring(4, 6)),
                        Integer.parseInt(dateStr.substring(6, 8))));
            } while (cursor.moveToNext());
            calendarData.setDays(days);
            calendarData.setStringList(dateList);
        }
        if (cursor != null) {
            cursor.close();
        }
        return calendarData;
    }

    /**
     * Replaces homeBeanList with listing rows, newest id first, plus extra beans of model id 1.
     * position always equals tempList's size before a row is added, so an extra bean lands at list
     * index 2, and at index 12 when the second slot is enabled. Each extra bean takes the id of
     * the row before it. Trace: rows A, B, C give A, B, extra(id of B), C. With fewer than three
     * rows no extra bean appears. resumeIds is matched against the listing id column.
     */
    public void loadMockHome(Set<Integer> resumeIds, ArrayList<MCQMockHomeBean> homeBeanList, String whereClause) {
        Cursor cursor = queryMocks(whereClause);
        ArrayList<MCQMockHomeBean> tempList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            int position = 0;
            int mockHomeBeanId = 0;
            do {
                if (isHighlightPosition(position)) {
                    MCQMockHomeBean adBean = new MCQMockHomeBean();
                    adBean.setModelId(1);
                    adBean.setId(mockHomeBeanId);
                    tempList.add(adBean);
                    // This extra increment keeps position in step with tempList's size after the
                    // inserted bean.
                    position++;
                }
                position++;
                MCQMockHomeBean bean = new MCQMockHomeBean();
                bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                bean.setSubCatId(cursor.getInt(cursor.getColumnIndex("sub_cat_id")));
                bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                mockHomeBeanId = bean.getId();
                if (resumeIds.contains(bean.getId())) {
                    bean.setResume(true);
                } else {
                    bean.setResume(false);
                }
                bean.setAttempted(cursor.getInt(cursor.getColumnIndex("is_attempted")) != 0);
                bean.setSync(cursor.getInt(cursor.getColumnIndex("is_sync")) != 0);
                bean.setDownload(cursor.getInt(cursor.getColumnIndex("is_downloaded")));
                // An empty stored instruction is replaced with the same default text saveMockTest
                // writes.
                String instruction = cursor.getString(cursor.getColumnIndex("instruction"));
                if (MCQUtil.isEmptyOrNull(instruction)) {
                    instruction = "1. Unlimited Test Time. Test Timer starts from 0<br><br>2. Each question is of 1 marks.<br><br>3. No Negative Marking<br><br>4. You can view your Score & Rank after submitting the test.<br><br>5. Rank is calculated on the basis of Marks Scored & Time";
                }
                bean.setInstruction(instruction);
                bean.setTestTime(MCQUtil.stringToInt(cursor.getString(cursor.getColumnIndex("test_time"))));
                bean.setTestMarks(MCQUtil.stringToDouble(cursor.getString(cursor.getColumnIndex("test_marks"))));
                bean.setNegativeMarking(MCQUtil.stringToDouble(cursor.getString(cursor.getColumnIndex("negative_marking"))));
                bean.setQuestMarks(MCQUtil.stringToDouble(cursor.getString(cursor.getColumnIndex("quest_marks"))));
                tempList.add(bean);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // The caller's list is cleared even when no rows matched, and it is filled only after the
        // cursor is closed.
        homeBeanList.clear();
        if (tempList.size() > 0) {
            homeBeanList.addAll(tempList);
        }
    }

    private Cursor queryMocks(String whereClause) {
        return sharedDatabase.query(testListTable, null, whereClause, null, null, null, "id DESC");
    }

    /**
     * Position 2 always qualifies; position 12 only while the AppSettings second-slot flag is on.
     */
    private boolean isHighlightPosition(int position) {
        return position == 2 || (position == 12 && AppSettings.getInstance().isSecondSlotEnabled());
    }

    /**
     * Unlike loadMockHome, the caller's list is cleared only when rows exist, so with no match its
     * old contents stay. Times are stored as millisecond strings. Example: time_init "1000" and
     * time_finish "61000" give 60000 for formatDuration. A time_finish of "0" marks the attempt as
     * not completed.
     */
    public void loadResults(ArrayList<MCQResultBean> resultBeanList, String whereClause) {
        Cursor cursor = sharedDatabase.query(resultTable, null, whereClause, null, null, null, "id DESC");
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            resultBeanList.clear();
            do {
                MCQResultBean bean = new MCQResultBean();
                bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                bean.setData(cursor.getString(cursor.getColumnIndex("data")));
                bean.setCatID(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                bean.setMockTestId(cursor.getInt(cursor.getColumnIndex("mock_test_id")));
                bean.setNumberQue(cursor.getInt(cursor.getColumnIndex("total_que")));
                bean.setSkipQue(cursor.getInt(cursor.getColumnIndex("skip_que")));
                bean.setCorrectAns(cursor.getInt(cursor.getColumnIndex("correct_ans")));
                bean.setWrongAns(cursor.getInt(cursor.getColumnIndex("wrong_ans")));
                String timeInit = cursor.getString(cursor.getColumnIndex("time_init"));
                String timeFinish = cursor.getString(cursor.getColumnIndex("time_finish"));
                long duration = Long.parseLong(timeFinish) - Long.parseLong(timeInit);
                bean.setTimeTaken(formatDuration(duration));
                bean.setDate(formatDate(Long.parseLong(timeInit)));
                bean.setCompleted(!timeFinish.equals("0"));
                resultBeanList.add(bean);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Passing 0 as subCatId makes each question keep its own category id.
     */
    public void saveQuestions(List<MCQBaseMockTestBean> mockTestBeanList, int mockTestId, int catId) {
        saveQuestions(mockTestBeanList, mockTestId, catId, 0);
    }

    /**
     * Upserts each question, keyed on id and the sub_cat_id being written. The bean's small
     * description goes to the description column and its description to the direction column.
     * getQuestions reads those columns back into setDescription and setDirection. Afterwards the
     * test is flagged as downloaded, even if some rows failed and were only logged.
     */
    public void saveQuestions(List<MCQBaseMockTestBean> mockTestBeanList, int mockTestId, int catId, int subCatId) {
        for (MCQBaseMockTestBean bean : mockTestBeanList) {
            ContentValues values = new ContentValues();
            values.put("id", bean.getId());
            values.put(this.catIdColumn, catId);
            values.put("mock_test_id", mockTestId);
            values.put("que", bean.getOptionQuestion());
            values.put("description", bean.getSmall_description());
            values.put("direction", bean.getDescription());
            values.put("opt_a", bean.getOptionA());
            values.put("opt_b", bean.getOptionB());
            values.put("opt_c", bean.getOptionC());
            values.put("opt_d", bean.getOptionD());
            values.put(optionEColumn, bean.getOptionE());
            values.put("ans", bean.getOptionAns());
            // A non-zero subCatId overrides every bean's own category id.
            if (subCatId != 0) {
                values.put("sub_cat_id", subCatId);
            } else {
                values.put("sub_cat_id", bean.getCategoryId());
            }
            try {
                // Existence is checked on the id and the sub_cat_id that is written.
                String whereClause = "id='" + bean.getId() + "' AND sub_cat_id='" + values.getAsInteger("sub_cat_id") + "'";
                if (hasQuestion(whereClause)) {
                    sharedDatabase.update(mcqListTable, values, whereClause, null);
                } else {
                    sharedDatabase.insertOrThrow(mcqListTable, null, values);
                }
            } catch (SQLException e) {
                Logger.e(Logger.getClassPath(MockTestDatabase.class, "insertMockTest"), e.toString());
            }
        }
        // Sets is_downloaded to 1 on the listing row matching mockTestId and catId.
        setMockTestFlag("is_downloaded", mockTestId, catId);
    }

    /**
     * True when at least one question row matches; the cursor is closed before returning.
     */
    private boolean hasQuestion(String whereClause) {
        Cursor cursor = sharedDatabase.query(mcqListTable, null, whereClause, null, null, null, null);
        boolean hasEntry = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return hasEntry;
    }

    /**
     * Sets the named column to 1 on the listing row for this test id and category id.
     * resetMockTest sets the flags back to 0.
     */
    public void setMockTestFlag(String columnName, int mockTestId, int catId) {
        ContentValues values = new ContentValues();
        values.put(columnName, 1);
        try {
            String whereClause = "id=" + mockTestId + " AND " + catIdColumn + "=" + catId;
            sharedDatabase.update(testListTable, values, whereClause, null);
        } catch (Exception e) {
            Logger.e(Logger.getClassPath(MockTestDatabase.class, "upDateMockDb"), e.toString());
        }
    }

    /**
     * Goes by the question table: true when at least one question row matches. Errors are logged
     * and yield false.
     */
    public boolean hasMockTest(String whereClause) {
        boolean hasTest = false;
        try {
            Cursor cursor = sharedDatabase.query(mcqListTable, null, whereClause, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                hasTest = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.e(Logger.getClassPath(MockTestDatabase.class, "getMockTestTitle"), e.toString());
        }
        return hasTest;
    }

    /**
     * True only when the number of matching question rows is at least minCount and the cursor can
     * reach a first row. With minCount 0 and no rows, moveToFirst fails, so the result is still
     * false.
     */
    public boolean isMockTestDataValid(String whereClause, int minCount) {
        boolean isValid = false;
        try {
            Cursor cursor = sharedDatabase.query(mcqListTable, null, whereClause, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() >= minCount && cursor.moveToFirst()) {
                    isValid = true;
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.e(Logger.getClassPath(MockTestDatabase.class, "isMockTestDataValid"), e.toString());
        }
        return isValid;
    }

    /**
     * The answer and the five options pass through cleanText, while direction, description and
     * question text are kept as stored. The result is reordered by filterByIdOrder.
     */
    public ArrayList<MCQBaseMockTestBean> getQuestions(String whereClause, String orderBy, MCQTestProperty testProperty) {
        ArrayList<MCQBaseMockTestBean> questions = new ArrayList<>();
        String dbPath = sharedDatabase.getPath();
        sharedDatabase.getAttachedDbs();
        Logger.e("Path - ", dbPath);
        Cursor cursor = sharedDatabase.query(mcqListTable, null, whereClause, null, null, null, orderBy);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                MCQBaseMockTestBean bean = new MCQBaseMockTestBean();
                bean.setDirection(cursor.getString(cursor.getColumnIndex("direction")));
                bean.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                bean.setOptionQuestion(cursor.getString(cursor.getColumnIndex("que")));
                bean.setOptionAns(cleanText(cursor.getString(cursor.getColumnIndex("ans"))));
                bean.setOptionA(cleanText(cursor.getString(cursor.getColumnIndex("opt_a"))));
                bean.setOptionB(cleanText(cursor.getString(cursor.getColumnIndex("opt_b"))));
                bean.setOptionC(cleanText(cursor.getString(cursor.getColumnIndex("opt_c"))));
                bean.setOptionD(cleanText(cursor.getString(cursor.getColumnIndex("opt_d"))));
                bean.setOptionE(cleanText(cursor.getString(cursor.getColumnIndex(optionEColumn))));
                bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                // Only fills a sub-category id that is still below 1, so the first row with a
                // positive sub_cat_id sets it and later rows leave it alone.
                if (testProperty != null && testProperty.getCategoryProperty() != null &&
                        testProperty.getCategoryProperty().getSubCatId() < 1 &&
                        cursor.getInt(cursor.getColumnIndex("sub_cat_id")) > 0) {
                    testProperty.getCategoryProperty().setSubCatId(cursor.getInt(cursor.getColumnIndex("sub_cat_id")));
                }
                questions.add(bean);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return filterByIdOrder(whereClause, questions);
    }

    // Puts the questions in the order of the ids listed in an IN clause, if every id was found
    private ArrayList<MCQBaseMockTestBean> filterByIdOrder(String whereClause, ArrayList<MCQBaseMockTestBean> questions) {
        // A case-sensitive substring test on the whole clause; any clause containing "IN" goes to
        // parseInIds.
        if (whereClause.contains("IN")) {
            ArrayList<MCQBaseMockTestBean> orderedList = new ArrayList<>(questions.size());
            int[] ids = parseInIds(whereClause);
            // Reordering happens only when the listed id count equals the rows found. Example: "id
            // IN (7,3,9)" with rows returned as 3, 7, 9 gives 7, 3, 9. A missing or repeated id
            // leaves the query order unchanged.
            if (ids != null && ids.length == questions.size()) {
                for (int id : ids) {
                    for (MCQBaseMockTestBean bean : questions) {
                        if (bean.getId() == id) {
                            orderedList.add(bean);
                        }
                    }
                }
                return orderedList;
            }
        }
        return questions;
    }

    /**
     * Takes the text after the first "IN", strips every parenthesis, splits on commas and parses
     * each trimmed piece. Example: "id IN (4, 8)" leaves " (4, 8)", which becomes {4, 8}. The id
     * list must end the clause: any text after it stays in the last piece, and parseInt throws out
     * through getQuestions.
     */
    private int[] parseInIds(String whereClause) {
        if (whereClause.contains("IN")) {
            String[] idsString = whereClause.split("IN");
            if (idsString != null && idsString.length > 1 && idsString[1].contains("(")) {
                String[] idArray = idsString[1].replace("(", "").replace(")", "").split(",");
                if (idArray != null) {
                    int[] ids = new int[idArray.length];
                    int index = 0;
                    for (String idStr : idArray) {
                        ids[index] = Integer.parseInt(idStr.trim());
                        index++;
                    }
                    return ids;
                }
            }
        }
        return null;
    }

    /**
     * Reads every bookmarked question, newest auto_id first, with its test, category and
     * sub-category ids. The stored date is converted by DateTimeUtil.
     */
    public ArrayList<MCQBaseMockTestBean> getAllQuestions() {
        ArrayList<MCQBaseMockTestBean> questions = new ArrayList<>();
        Cursor cursor = sharedDatabase.query(bookmarkTable, null, null, null, null, null, "auto_id DESC");
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                MCQBaseMockTestBean bean = new MCQBaseMockTestBean();
                bean.setDirection(cursor.getString(cursor.getColumnIndex("direction")));
                bean.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                bean.setOptionQuestion(cursor.getString(cursor.getColumnIndex("que")));
                bean.setOptionAns(cleanText(cursor.getString(cursor.getColumnIndex("ans"))));
                bean.setOptionA(cleanText(cursor.getString(cursor.getColumnIndex("opt_a"))));
                bean.setOptionB(cleanText(cursor.getString(cursor.getColumnIndex("opt_b"))));
                bean.setOptionC(cleanText(cursor.getString(cursor.getColumnIndex("opt_c"))));
                bean.setOptionD(cleanText(cursor.getString(cursor.getColumnIndex("opt_d"))));
                bean.setOptionE(cleanText(cursor.getString(cursor.getColumnIndex(optionEColumn))));
                bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                bean.setMockTestId(cursor.getInt(cursor.getColumnIndex("mock_test_id")));
                bean.setCatId(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                bean.setSubCatId(cursor.getInt(cursor.getColumnIndex("sub_cat_id")));
                bean.setDate(DateTimeUtil.convertServerDateTime(cursor.getString(cursor.getColumnIndex("date"))));
                questions.add(bean);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return questions;
    }

    /**
     * Toggles a bookmark. A row matching id, test, category and sub-category is deleted; otherwise
     * the question is inserted with the current date and time. Here description and direction are
     * stored from their own getters, matching how getAllQuestions reads them.
     */
    public void toggleQuestion(MCQBaseMockTestBean bean, int mockTestId, int catId, int subCatId) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put(this.catIdColumn, catId);
        values.put("mock_test_id", mockTestId);
        values.put("que", bean.getOptionQuestion());
        values.put("description", bean.getDescription());
        values.put("direction", bean.getDirection());
        values.put("opt_a", bean.getOptionA());
        values.put("opt_b", bean.getOptionB());
        values.put("opt_c", bean.getOptionC());
        values.put("opt_d", bean.getOptionD());
        values.put(optionEColumn, bean.getOptionE());
        values.put("ans", bean.getOptionAns());
        values.put("date", DateTimeUtil.getDateTime());
        values.put("sub_cat_id", subCatId);
        try {
            String whereClause = "id='" + bean.getId() + "' AND mock_test_id='" + mockTestId + "' AND " + this.catIdColumn + "='" + catId + "' AND sub_cat_id='" + subCatId + "'";
            if (existsInSaved(whereClause)) {
                sharedDatabase.delete(bookmarkTable, whereClause, null);
            } else {
                sharedDatabase.insertOrThrow(bookmarkTable, null, values);
            }
        } catch (SQLException e) {
            Logger.e(Logger.getClassPath(MockTestDatabase.class, "insertMockTest"), e.toString());
        } catch (Exception e) {
            Logger.e(Logger.getClassPath(MockTestDatabase.class, "insertMockTest"), e.toString());
        }
    }

    /**
     * sub_cat_id is left out of the match, so a bookmark under any sub-category counts.
     */
    public boolean isQuestionSaved(int id, int mockTestId, int catId) {
        String whereClause = "id='" + id + "' AND mock_test_id='" + mockTestId + "' AND " + catIdColumn + "='" + catId + "'";
        return existsInSaved(whereClause);
    }

    private boolean existsInSaved(String whereClause) {
        Cursor cursor = sharedDatabase.query(bookmarkTable, null, whereClause, null, null, null, null);
        boolean hasEntry = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return hasEntry;
    }

    /**
     * Starts or resumes an attempt from the newest matching result row. If that row is unfinished
     * (time_finish "0"), its id is returned and nothing is written, so its time_init is kept. If
     * it is finished, or no row matches, a new row is inserted and its row id is returned. A
     * SQLException gives 0. Example: newest row id 12 with time_finish "0" returns 12.
     */
    public long startTestResult(String testName, String whereClause, int catId, int subCatId, long currentTimeMillis, int mockTestId) {
        long resultId = 0;
        try {
            Cursor cursor = sharedDatabase.query(resultTable, null, whereClause, null, null, null, "id DESC");
            ContentValues values = new ContentValues();
            values.put("title", testName);
            values.put(catIdColumn, catId);
            values.put("sub_cat_id", subCatId);
            values.put("mock_test_id", mockTestId);
            values.put("time_init", currentTimeMillis + "");
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                resultId = cursor.getInt(cursor.getColumnIndex("id"));
                String timeFinish = cursor.getString(cursor.getColumnIndex("time_finish"));
                if (!timeFinish.equals("0")) {
                    resultId = sharedDatabase.insertOrThrow(resultTable, null, values);
                }
            } else {
                resultId = sharedDatabase.insertOrThrow(resultTable, null, values);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultId;
    }

    /**
     * Overwrites only the data column of one result row; counts and times stay unchanged.
     */
    public void updateResultData(long resultId, String jsonData) {
        try {
            ContentValues values = new ContentValues();
            values.put("data", jsonData);
            String whereClause = "id=" + resultId;
            sharedDatabase.update(resultTable, values, whereClause, null);
        } catch (Exception e) {
            Logger.e(Logger.getClassPath(MockTestDatabase.class, "updateResult"), e.toString());
        }
    }

    /**
     * Writes the counts, finish time and data, then reads time_init back to get the duration.
     * Example: time_init "1000" and currentTimeMillis 91000 return 90000. A missing row or an
     * exception returns 0.
     */
    public long finishTestResult(long resultId, int totalQue, int skip, int correct, int wrong, long currentTimeMillis, String jsonData) {
        long duration = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("total_que", totalQue);
            values.put("skip_que", skip);
            values.put("correct_ans", correct);
            values.put("wrong_ans", wrong);
            values.put("time_finish", "" + currentTimeMillis);
            values.put("data", jsonData);
            String whereClause = "id=" + resultId;
            sharedDatabase.update(resultTable, values, whereClause, null);
            Cursor cursor = sharedDatabase.query(resultTable, null, whereClause, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                String timeInit = cursor.getString(cursor.getColumnIndex("time_init"));
                duration = currentTimeMillis - Long.parseLong(timeInit);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.e(Logger.getClassPath(MockTestDatabase.class, "updateResult"), e.toString());
        }
        return duration;
    }

    /**
     * Never returns null: with no match or an error, the bean comes back with its default fields.
     */
    public MCQResultBean fetchTestResume(String whereClause) {
        MCQResultBean bean = new MCQResultBean();
        try {
            Cursor cursor = sharedDatabase.query(resultTable, null, whereClause, null, null, null, "id DESC");
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    bean.setData(cursor.getString(cursor.getColumnIndex("data")));
                    // Reads the column at position 2, the third column of the result table,
                    // because the query selects every column.
                    bean.setResultData(cursor.getString(2));
                    bean.setCatID(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                    bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    bean.setMockTestId(cursor.getInt(cursor.getColumnIndex("mock_test_id")));
                    bean.setNumberQue(cursor.getInt(cursor.getColumnIndex("total_que")));
                    bean.setSkipQue(cursor.getInt(cursor.getColumnIndex("skip_que")));
                    bean.setCorrectAns(cursor.getInt(cursor.getColumnIndex("correct_ans")));
                    bean.setWrongAns(cursor.getInt(cursor.getColumnIndex("wrong_ans")));
                    String timeInit = cursor.getString(cursor.getColumnIndex("time_init"));
                    String timeFinish = cursor.getString(cursor.getColumnIndex("time_finish"));
                    long duration = Long.parseLong(timeFinish) - Long.parseLong(timeInit);
                    bean.setTimeTaken(formatDuration(duration));
                    bean.setDate(formatDate(Long.parseLong(timeInit)));
                    bean.setCompleted(!timeFinish.equals("0"));
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.e(Logger.getClassPath(MockTestDatabase.class, "fetchTestResume"), e.toString());
        }
        return bean;
    }

    public Set<Integer> getUnfinishedMockTestIds(String whereClause) {
        // Appended with AND, so whereClause must already be a complete condition.
        whereClause += "  AND time_finish = '0'";
        Cursor cursor = sharedDatabase.query(resultTable, null, whereClause, null, null, null, "id DESC");
        List<Integer> list = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                list.add(cursor.getInt(cursor.getColumnIndex("mock_test_id")));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // The HashSet drops repeated test ids when a test has several unfinished attempts.
        return new HashSet<>(list);
    }

    /**
     * Only the newest matching row is checked, so an older unfinished attempt does not count once
     * a newer one is finished. No match gives false.
     */
    public Boolean isTestUnfinished(String whereClause) {
        Cursor cursor = sharedDatabase.query(resultTable, null, whereClause, null, null, null, "id DESC");
        boolean unfinished = false;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            String timeFinish = cursor.getString(cursor.getColumnIndex("time_finish"));
            unfinished = timeFinish.equals("0");
        }
        if (cursor != null) {
            cursor.close();
        }
        return unfinished;
    }

    /**
     * Deletes the matching result rows, then clears the download, attempt and sync flags on the
     * listing row. That row is matched by its id and by its category id column compared to the
     * subCatId argument. The two steps run in one transaction only when called from
     * runInTransaction.
     */
    public void resetMockTest(String whereClause, int id, int subCatId) {
        sharedDatabase.delete(resultTable, whereClause, null);
        String updateWhere = "id=" + id + " AND " + catIdColumn + "=" + subCatId;
        ContentValues values = new ContentValues();
        values.put("is_downloaded", 0);
        values.put("is_attempted", 0);
        values.put("is_sync", 0);
        sharedDatabase.update(testListTable, values, updateWhere, null);
    }
}
