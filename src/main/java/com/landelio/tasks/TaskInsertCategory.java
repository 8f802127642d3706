/*
 * On the task thread, parses the JSON with Gson into MCQCatBean objects and stores them with
 * saveCategories inside the task's transaction. The listener is answered on the main thread.
 */
package com.landelio.tasks;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landelio.bean.MCQCatBean;
import com.landelio.listeners.callback.DataCallback;
import com.landelio.util.database.MockTestDatabase;

import java.util.List;

/**
 * Saves the categories of a JSON array of MCQCatBean under categoryId (-1: under each one's
 * parent_id), and answers whether that worked.
 */
public class TaskInsertCategory extends MCQTask<Boolean> {

    private final int categoryId;
    private final String json;
    private final DataCallback<Boolean> listener;

    public TaskInsertCategory(MockTestDatabase database, int categoryId, String json, DataCallback<Boolean> listener) {
        super(database);
        this.categoryId = categoryId;
        this.json = json;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground() {
        // The TypeToken keeps the element type; JSON that is not an array makes Gson throw here.
        List<MCQCatBean> list = new Gson().fromJson(json, new TypeToken<List<MCQCatBean>>() {
        }.getType());
        database.saveCategories(categoryId, list, null);
        // Whenever the save returns, the answer is true.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Any non-null result is reported as success, whether it is true or false.
        listener.onSuccess(result != null);
    }
}
