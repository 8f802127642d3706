/*
 * On the task thread, reads the categories stored under catId and compares their names with
 * catName, ignoring case. The listener hears true on the first match and false otherwise.
 */
package com.landelio.tasks;

import com.landelio.bean.MCQCategoryBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.database.MockTestDatabase;

/**
 * Answers whether a category named catName is stored under catId.
 */
public class TaskGetMockTestCatId extends MCQTask<Boolean> {

    private final String catName;
    private final MCQCallback<Boolean> listener;
    private final int catId;

    public TaskGetMockTestCatId(MockTestDatabase database, String catName, MCQCallback<Boolean> listener, int catId) {
        super(database);
        this.catName = catName;
        this.listener = listener;
        this.catId = catId;
    }

    @Override
    protected Boolean doInBackground() {
        for (MCQCategoryBean category : database.getCategories("cat_id=" + catId, null, 0)) {
            // Rows with a null name are skipped, and a null catName matches nothing, because
            // equalsIgnoreCase returns false for null.
            if (category.getCategoryName() != null && category.getCategoryName().equalsIgnoreCase(catName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A null result is reported as false.
        listener.onResult(result != null && result);
    }
}
