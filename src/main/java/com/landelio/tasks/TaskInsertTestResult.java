/*
 * On the task thread, opens or takes up a result row for the test, using the presenter's category
 * property and the current time. The row id and the attempt data then go to onTestStarted on the
 * main thread. The data field starts as the caller's data and is replaced when the row already
 * stores some.
 */
package com.landelio.tasks;

import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQResultBean;
import com.landelio.listeners.MCQTest;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MockTestDatabase;

/**
 * Starts an attempt: the test's unfinished result row is taken up again, else a new one is made
 * with data. Answers the row id and its stored data.
 */
public class TaskInsertTestResult extends MCQTask<Long> {

    private final String title;
    private final int testId;
    private final MCQTest.Presenter presenter;
    private final MCQCategoryProperty property;
    /**
     * Not final, because doInBackground may replace it with the stored data, which onPostExecute
     * then reports.
     */
    private String data;

    public TaskInsertTestResult(MockTestDatabase database, String title, String data, int correct, int wrong,
                                int testId, MCQTest.Presenter presenter) {
        super(database);
        this.title = title;
        this.data = data;
        this.testId = testId;
        this.presenter = presenter;
        // Read once, in the constructor, so the presenter's category property must be set before
        // this task is built.
        this.property = presenter.getCategoryProperty();
    }

    @Override
    protected Long doInBackground() {
        long resultId = database.startTestResult(title, property.getQuery(), property.getCatId(),
                property.getSubCatId(), System.currentTimeMillis(), testId);
        MCQResultBean saved = database.fetchTestResume("id=" + resultId);
        // When the row holds no data yet, or only blanks, the caller's data is written to it.
        // Otherwise the stored data is kept and replaces the caller's, so a resumed attempt keeps
        // its answers.
        if (MCQUtil.isEmptyOrNull(saved.getData())) {
            database.updateResultData(resultId, data);
        } else {
            data = saved.getData();
        }
        return resultId;
    }

    @Override
    protected void onPostExecute(Long result) {
        // A null row id is reported as 0.
        presenter.onTestStarted(result != null ? result : 0, data);
    }
}
