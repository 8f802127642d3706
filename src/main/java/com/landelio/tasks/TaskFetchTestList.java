/*
 * On the task thread, stores a downloaded list first, so the read that follows already includes
 * it. The ids of unfinished attempts for the same selection are fetched and passed to loadMockHome
 * together with the list to fill. The listener receives the filled list on the main thread.
 */
package com.landelio.tasks;

import com.landelio.bean.MCQMockBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.util.database.MockTestDatabase;
import com.landelio.util.database.TaskManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the given mock tests (if any) under the category, then loads the category's mock tests
 * with their resume flags. query selects them; null means "cat_id=<categoryId>".
 */
public class TaskFetchTestList extends MCQTask<ArrayList<MCQMockHomeBean>> {

    private final List<MCQMockBean> list;
    private final int categoryId;
    private final String query;
    private final TaskManager.MockTestListListener listener;

    public TaskFetchTestList(MockTestDatabase database, List<MCQMockBean> list, int categoryId, String query,
                             TaskManager.MockTestListListener listener) {
        super(database);
        this.list = list;
        this.categoryId = categoryId;
        this.query = query;
        this.listener = listener;
    }

    @Override
    protected ArrayList<MCQMockHomeBean> doInBackground() {
        // With a null list, nothing is saved and only the stored tests are read.
        if (list != null) {
            database.saveMockTests(list, categoryId);
        }
        // The same where clause selects both the unfinished ids and the tests, so the two sets
        // refer to the same rows.
        String where = query != null ? query : "cat_id=" + categoryId;
        ArrayList<MCQMockHomeBean> tests = new ArrayList<>();
        database.loadMockHome(database.getUnfinishedMockTestIds(where), tests, where);
        return tests;
    }

    @Override
    protected void onPostExecute(ArrayList<MCQMockHomeBean> result) {
        // A null result becomes an empty list for the listener.
        listener.onLoadMockTestList(result != null ? result : new ArrayList<>());
    }
}
