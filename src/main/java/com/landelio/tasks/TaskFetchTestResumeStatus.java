/*
 * On the task thread, checks the attempts of one mock test, selected by "mock_test_id=<id>", and
 * reports the answer to the result presenter on the main thread.
 */
package com.landelio.tasks;

import com.landelio.listeners.MCQResult;
import com.landelio.util.database.MockTestDatabase;

/**
 * Answers whether the newest attempt of the mock test is unfinished.
 */
public class TaskFetchTestResumeStatus extends MCQTask<Boolean> {

    private final int mockId;
    private final MCQResult.Presenter presenter;

    public TaskFetchTestResumeStatus(MockTestDatabase database, int mockId, MCQResult.Presenter presenter) {
        super(database);
        this.mockId = mockId;
        this.presenter = presenter;
    }

    @Override
    protected Boolean doInBackground() {
        return database.isTestUnfinished("mock_test_id=" + mockId);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A null answer counts as false, so the presenter always gets a plain boolean.
        presenter.isResumeAvailable(result != null && result);
    }
}
