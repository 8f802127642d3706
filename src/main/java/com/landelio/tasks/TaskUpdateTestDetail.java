/*
 * Turns the answers into JSON with Gson when the task is built, writes them to the result row on
 * the task thread, and then tells the presenter.
 */
package com.landelio.tasks;

import com.google.gson.Gson;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.MCQTest;
import com.landelio.util.database.MockTestDatabase;

/**
 * Stores the attempt's data (its answers so far) in its result row.
 */
public class TaskUpdateTestDetail extends MCQTask<Void> {

    private final String data;
    private final long id;
    private final MCQTest.Presenter presenter;

    public TaskUpdateTestDetail(MockTestDatabase database, MCQResultDataBean resultData, long id, MCQTest.Presenter presenter) {
        super(database);
        // Converted in the constructor, on the caller's thread, so changes made to resultData
        // later are not included.
        this.data = new Gson().toJson(resultData);
        this.id = id;
        this.presenter = presenter;
    }

    @Override
    protected Void doInBackground() {
        database.updateResultData(id, data);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        presenter.onTestDetailUpdated();
    }
}
