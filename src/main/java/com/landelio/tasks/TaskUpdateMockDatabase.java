/*
 * Writes the flags on the task thread, one setMockTestFlag call per column, all in one
 * transaction. Nothing is reported back.
 */
package com.landelio.tasks;

import com.landelio.util.database.MockTestDatabase;

/**
 * Sets each named flag column (e.g. "is_attempted") of one mock test to 1.
 */
public class TaskUpdateMockDatabase extends MCQTask<Void> {

    private final String[] columns;
    private final int mockTestId;
    private final int catId;

    public TaskUpdateMockDatabase(MockTestDatabase database, String[] columns, int mockTestId, int catId) {
        super(database);
        this.columns = columns;
        this.mockTestId = mockTestId;
        this.catId = catId;
    }

    @Override
    protected Void doInBackground() {
        // An empty array sets nothing; a null array throws.
        for (String column : columns) {
            database.setMockTestFlag(column, mockTestId, catId);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    }
}
