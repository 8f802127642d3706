/*
 * Routes requests to the question database through the MockTestDatabase taken from MCQSdk. Most
 * methods build a task object from that database and the caller's arguments, then call execute()
 * on it, handing over the caller's listener or presenter. The insertMockTest overloads and
 * insertMockTestForDate instead reject empty input, parse the JSON with Gson on the calling
 * thread, and save inside databaseHelper.runInTransaction, reporting through InsertListener.
 * getInstance hands out one shared object, though the public constructor can still build others.
 * The nested interfaces define the callback shapes these methods pass along.
 */
package com.landelio.util.database;

import android.app.Activity;
import android.content.Context;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQResult;
import com.landelio.listeners.MCQTest;
import com.landelio.listeners.callback.DataCallback;
import com.landelio.tasks.TaskFetchCategoryList;
import com.landelio.tasks.TaskFetchTestDetail;
import com.landelio.tasks.TaskFetchTestList;
import com.landelio.tasks.TaskFetchTestResult;
import com.landelio.tasks.TaskFetchTestResumeStatus;
import com.landelio.tasks.TaskGetMockTestCatId;
import com.landelio.tasks.TaskInsertCategory;
import com.landelio.tasks.TaskInsertCategoryByGrandId;
import com.landelio.tasks.TaskInsertTestResult;
import com.landelio.tasks.TaskUpdateMockDatabase;
import com.landelio.tasks.TaskUpdateTestDetail;
import com.landelio.tasks.TaskUpdateTestResult;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public class TaskManager {

    private static TaskManager instance;

    private MockTestDatabase databaseHelper;

    public TaskManager(Context context) {
        this.databaseHelper = MCQSdk.getInstance().getDatabase(context);
    }

    /**
     * Returns singleton class instance
     */
    public static TaskManager getInstance(Context context) {
        // The instance is created on the first call only; later calls return the same object
        // whatever context they pass.
        if (instance == null) {
            instance = new TaskManager(context);
        }
        return instance;
    }

    public void updateMockDatabase(String column, int mockTestId, int catId) {
        // Reorders the arguments and passes the single column on as a one-element varargs array.
        updateMockDatabase(mockTestId, catId, column);
    }

    /**
     * Columns arrive as an array, so calling with none passes an empty array to the task.
     */
    public void updateMockDatabase(int mockTestId, int catId, String... columns) {
        TaskUpdateMockDatabase taskUpdateMockDatabase = new TaskUpdateMockDatabase(databaseHelper, columns, mockTestId, catId);
        taskUpdateMockDatabase.execute();
    }

    public void fetchTestList(List<MCQMockBean> list, int categoryId, String query, final MockTestListListener listener) {
        TaskFetchTestList task = new TaskFetchTestList(databaseHelper, list, categoryId, query, listener);
        task.execute();
    }

    /**
     * The task constructor takes categoryId before the JSON, the reverse of this method's order.
     */
    public void insertCategory(String json, int categoryId, final DataCallback<Boolean> listener) {
        TaskInsertCategory task = new TaskInsertCategory(databaseHelper, categoryId, json, listener);
        task.execute();
    }

    public void insertTestResult(String title, String data, int correct, int wrong,
                                 int testId, MCQTest.Presenter presenter) {
        TaskInsertTestResult task = new TaskInsertTestResult(databaseHelper, title, data, correct, wrong, testId, presenter);
        task.execute();
    }

    /**
     * The flags, title, data, result bean and property are forwarded unchanged to the task along
     * with the activity and presenter.
     */
    public void fetchTestDetail(Activity activity, int correct, int wrong, boolean testReport, boolean showAnswer, boolean showDirection,
                                String title, String data, MCQResultDataBean bean, MCQTestProperty property, MCQTest.Presenter presenter) {

        TaskFetchTestDetail task = new TaskFetchTestDetail(databaseHelper, activity, correct, wrong, testReport,
                showAnswer, showDirection, title, data, bean, property, presenter);
        task.execute();
    }

    public void updateTestDetail(MCQResultDataBean resultData, long id, MCQTest.Presenter presenter) {
        TaskUpdateTestDetail task = new TaskUpdateTestDetail(databaseHelper, resultData, id, presenter);
        task.execute();
    }


    public void insertCategoryByGrandId(List<MCQBaseMockTestBean> list, int categoryId, int grandCategoryId,
                                        int testProviderId, MCQCallback.OnMcqDownload listener) {
        TaskInsertCategoryByGrandId task = new TaskInsertCategoryByGrandId(databaseHelper, list, categoryId, grandCategoryId, testProviderId, listener);
        task.execute();
    }

    /**
     * Delegates with subCatId 0.
     */
    public void insertMockTest(final String response, final String host, final int mockTestId, final int catId, final InsertListener listener) {
        insertMockTest(response, host, mockTestId, catId, 0, listener);
    }

    public void insertMockTest(final String response, final String host, final int mockTestId, final int catId, final int subCatId, final InsertListener listener) {
        // A null or empty response fails at once with "invalid response", before any parsing.
        if (MCQUtil.isEmptyOrNull(response)) {
            listener.onInsertError(new Exception("invalid response"));
            return;
        }
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MCQBaseMockTestBean items. Malformed JSON throws JsonSyntaxException, which is
            // caught below.
            final List<MCQBaseMockTestBean> list = ConfigManager.getGson().fromJson(response, new TypeToken<List<MCQBaseMockTestBean>>() {
            }.getType());
            // Gson returns null for the text "null", and "[]" gives an empty list. Both are
            // reported as "Error in downloading", and nothing is saved.
            if (list == null || list.size() <= 0) {
                listener.onInsertError(new Exception("Error in downloading"));
                return;
            }
            // The host must not be null; it is compared ignoring case.
            if (host.equalsIgnoreCase("gk_main_host")) {
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    // For this host, questions with an id below this bound have their
                    // description cleared before saving.
                    if (list.get(i).getId() < 143317) {
                        list.get(i).setDescription(null);
                    }
                }
            }
            // Parsing and the description filter run on the calling thread, and only the save goes
            // through runInTransaction. onTestInserted is reached only when saveQuestions returns
            // without throwing.
            databaseHelper.runInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    databaseHelper.saveQuestions(list, mockTestId, catId, subCatId);
                    listener.onTestInserted();
                    return null;
                }
            });

        } catch (JsonSyntaxException e) {
            Logger.e(Logger.getClassPath(TaskManager.class, "insertMockTest"), e.toString());
            listener.onInsertError(e);
        }
    }

    /**
     * Stores one test keyed by a numeric date string. The test row is saved first, then its
     * questions under the integer that MCQUtil.getDateInteger derives from the same string, all in
     * one runInTransaction call. There is no host filter, and no sub category is passed.
     */
    public void insertMockTestForDate(final String response, final String date, final int catId, final InsertListener listener) {
        if (MCQUtil.isEmptyOrNull(response)) {
            listener.onInsertError(new Exception("invalid response"));
            return;
        }
        try {
            final List<MCQBaseMockTestBean> list = ConfigManager.getGson().fromJson(response, new TypeToken<List<MCQBaseMockTestBean>>() {
            }.getType());
            if (list == null || list.size() <= 0) {
                listener.onInsertError(new Exception("Error in downloading"));
                return;
            }
            databaseHelper.runInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // buildMockBean parses the date with Integer.parseInt, so a string with
                    // non-digit characters throws NumberFormatException inside the callable, which
                    // the JsonSyntaxException catch below does not cover.
                    databaseHelper.saveMockTest(buildMockBean(catId, date), catId);
                    databaseHelper.saveQuestions(list, MCQUtil.getDateInteger(date), catId);
                    listener.onTestInserted();
                    return null;
                }
            });

        } catch (JsonSyntaxException e) {
            Logger.e(Logger.getClassPath(TaskManager.class, "insertMockTestForDate"), e.toString());
            listener.onInsertError(e);
        }
    }

    /**
     * The same string serves as both id and title: "101" gives id 101 and title "101".
     */
    private MCQMockBean buildMockBean(int catId, String id) {
        MCQMockBean bean = new MCQMockBean();
        bean.setId(Integer.parseInt(id));
        bean.setCategoryId(catId);
        bean.setTitle(id);
        return bean;
    }


    /**
     * The caller's result list and query go to the task together with the listener.
     */
    public void fetchTestResult(ArrayList<MCQResultBean> result, String query, final ResultLoadListener listener) {
        TaskFetchTestResult task = new TaskFetchTestResult(databaseHelper, result, query, listener);
        task.execute();
    }

    public void fetchCategoryList(MCQCategoryProperty property, int categoryId, final CategoryLoadListener listener) {
        // Delegates with a null query.
        fetchCategoryList(property, categoryId, null, listener);
    }

    /**
     * Receives a null query when called through the shorter overload.
     */
    public void fetchCategoryList(MCQCategoryProperty property, int categoryId,
                                  String query, final CategoryLoadListener listener) {
        TaskFetchCategoryList task = new TaskFetchCategoryList(databaseHelper, property, categoryId, query, listener);
        task.execute();
    }


    /**
     * Correct, incorrect, skipped and answered counts, the duration and the serialized data go to
     * the task for the result row identified by resultId.
     */
    public void updateTestResult(long resultId, int correct, int incorrect, int skipped, int answered,
                                 long timeDuration, String data, MCQResult.Presenter presenter) {

        TaskUpdateTestResult task = new TaskUpdateTestResult(databaseHelper, resultId, correct, incorrect, skipped,
                answered, timeDuration, data, presenter);
        task.execute();
    }

    /**
     * The task receives the mock id and the presenter.
     */
    public void fetchTestResumeStatus(int mockId, final MCQResult.Presenter presenter) {
        TaskFetchTestResumeStatus task = new TaskFetchTestResumeStatus(databaseHelper, mockId, presenter);
        task.execute();
    }

    /**
     * The task is built with the category name, the listener and the category id.
     */
    public void getMockTestCatId(String catName, MCQCallback<Boolean> listener, int catId) {
        TaskGetMockTestCatId task = new TaskGetMockTestCatId(databaseHelper, catName, listener, catId);
        task.execute();
    }

    /**
     * insertMockTest and insertMockTestForDate call onInsertError for empty input, a null or empty
     * list, or malformed JSON, and call onTestInserted after the questions are saved.
     */
    public interface InsertListener {
        void onTestInserted();

        void onInsertError(Exception error);
    }

    public interface MockTestListListener {
        void onLoadMockTestList(ArrayList<MCQMockHomeBean> list);
    }

    /**
     * Besides the categories, the callback receives two maps keyed by Integer, one of completed
     * values and one of totals, both held as strings.
     */
    public interface CategoryLoadListener {
        void onCategoryLoaded(ArrayList<MCQCategoryBean> list, HashMap<Integer, String> subCatCompleteMap,
                              HashMap<Integer, String> subCatTotalMap);
    }

    public interface ResultLoadListener {
        void onResultLoaded(ArrayList<MCQResultBean> list);
    }


    /**
     * Receives the earlier selection as a set of CalendarDay objects from the calendar library and
     * the new selection as a list of strings.
     */
    public interface DateSelectionListener {
        void onDatesSelected(HashSet<com.prolificinteractive.materialcalendarview.CalendarDay> oldDates, List<String> newSelectedDates);
    }
}
