/*
 * On the task thread, reads the categories, then loads each category's mock tests. It counts the
 * tests whose model id is not 1, and how many of those are attempted. The counts go into two maps
 * keyed by category id, stored as text. On the main thread the listener receives the list together
 * with both maps.
 */
package com.landelio.tasks;

import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.util.database.MockTestDatabase;
import com.landelio.util.database.TaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Loads the categories under categoryId (or those the query, a where clause, selects) with the
 * count of attempted and of all mock tests of each.
 */
public class TaskFetchCategoryList extends MCQTask<ArrayList<MCQCategoryBean>> {

    private final int categoryId;
    private final String query;
    private final TaskManager.CategoryLoadListener listener;
    /**
     * Filled in doInBackground and read in onPostExecute; each value is a number as text, for
     * example "3".
     */
    private final HashMap<Integer, String> completeMap = new HashMap<>();
    private final HashMap<Integer, String> totalMap = new HashMap<>();

    public TaskFetchCategoryList(MockTestDatabase database, MCQCategoryProperty property, int categoryId, String query,
                                 TaskManager.CategoryLoadListener listener) {
        super(database);
        this.categoryId = categoryId;
        this.query = query;
        this.listener = listener;
    }

    @Override
    protected ArrayList<MCQCategoryBean> doInBackground() {
        ArrayList<MCQCategoryBean> list = database.getCategories(query != null ? query : "cat_id=" + categoryId, null, 0);
        ArrayList<MCQMockHomeBean> tests = new ArrayList<>();
        for (MCQCategoryBean category : list) {
            database.loadMockHome(new HashSet<>(), tests, "cat_id=" + category.getCategoryId());
            int total = 0, complete = 0;
            for (MCQMockHomeBean test : tests) {
                // Tests with model id 1 are left out of both counts.
                if (test.getModelId() != 1) {
                    total++;
                    if (test.isAttempted()) complete++;
                }
            }
            // A category with no counted tests still gets "0" in both maps.
            completeMap.put(category.getCategoryId(), "" + complete);
            totalMap.put(category.getCategoryId(), "" + total);
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<MCQCategoryBean> result) {
        // A null result becomes an empty list, so the listener never receives null.
        listener.onCategoryLoaded(result != null ? result : new ArrayList<>(), completeMap, totalMap);
    }
}
