/*
 * Fills the caller's list in place with loadResults on the task thread, then gives that same list
 * to the listener on the main thread.
 */
package com.landelio.tasks;

import com.landelio.bean.MCQResultBean;
import com.landelio.util.database.MockTestDatabase;
import com.landelio.util.database.TaskManager;

import java.util.ArrayList;

/**
 * Fills the given list with the result rows the query selects, newest first, and hands the same
 * list back.
 */
public class TaskFetchTestResult extends MCQTask<ArrayList<MCQResultBean>> {

    /**
     * Owned by the caller and filled from the worker thread, so its contents are complete only
     * once onResultLoaded is called.
     */
    private final ArrayList<MCQResultBean> result;
    private final String query;
    private final TaskManager.ResultLoadListener listener;

    public TaskFetchTestResult(MockTestDatabase database, ArrayList<MCQResultBean> result, String query,
                               TaskManager.ResultLoadListener listener) {
        super(database);
        this.result = result;
        this.query = query;
        this.listener = listener;
    }

    @Override
    protected ArrayList<MCQResultBean> doInBackground() {
        database.loadResults(result, query);
        return result;
    }

    @Override
    protected void onPostExecute(ArrayList<MCQResultBean> list) {
        // The field is passed instead of the parameter; normally both are the same list, since
        // doInBackground returns it.
        listener.onResultLoaded(result);
    }
}
