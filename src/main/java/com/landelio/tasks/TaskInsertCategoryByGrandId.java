/*
 * Stores a list of downloaded questions with one saveQuestions call on the task thread, then
 * reports to the download listener on the main thread.
 */
package com.landelio.tasks;

import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.database.MockTestDatabase;

import java.util.List;

/**
 * Saves questions of test testProviderId under the grand category, with categoryId as their sub
 * category.
 */
public class TaskInsertCategoryByGrandId extends MCQTask<Boolean> {

    private final List<MCQBaseMockTestBean> list;
    private final int categoryId;
    private final int grandCategoryId;
    private final int testProviderId;
    private final MCQCallback.OnMcqDownload listener;

    public TaskInsertCategoryByGrandId(MockTestDatabase database, List<MCQBaseMockTestBean> list, int categoryId,
                                      int grandCategoryId, int testProviderId, MCQCallback.OnMcqDownload listener) {
        super(database);
        this.list = list;
        this.categoryId = categoryId;
        this.grandCategoryId = grandCategoryId;
        this.testProviderId = testProviderId;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground() {
        // saveQuestions takes testProviderId first, then grandCategoryId, then categoryId, which
        // is a different order from the constructor's arguments.
        database.saveQuestions(list, testProviderId, grandCategoryId, categoryId);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Reported as true whenever doInBackground returned a value.
        listener.onMcqDownload(result != null);
    }
}
