/*
 * Calls finishTestResult on the task thread with the counts, the question total and the current
 * time. The duration it returns goes to the result presenter on the main thread, both raw and
 * formatted by DatabaseHelper.formatDuration.
 */
package com.landelio.tasks;

import com.landelio.listeners.MCQResult;
import com.landelio.util.database.DatabaseHelper;
import com.landelio.util.database.MockTestDatabase;

/**
 * Finishes a result row with its counts and data, and answers the time the attempt took.
 * answered counts the attempted questions, so the total is answered + skipped.
 */
public class TaskUpdateTestResult extends MCQTask<Long> {

    private final long resultId;
    private final int correct;
    private final int incorrect;
    private final int skipped;
    private final int answered;
    private final String data;
    private final MCQResult.Presenter presenter;

    public TaskUpdateTestResult(MockTestDatabase database, long resultId, int correct, int incorrect, int skipped,
                                int answered, long timeDuration, String data, MCQResult.Presenter presenter) {
        super(database);
        this.resultId = resultId;
        this.correct = correct;
        this.incorrect = incorrect;
        this.skipped = skipped;
        this.answered = answered;
        this.data = data;
        this.presenter = presenter;
    }

    @Override
    protected Long doInBackground() {
        // The total is answered + skipped; for example, 17 answered and 3 skipped give 20
        // questions.
        return database.finishTestResult(resultId, answered + skipped, skipped, correct, incorrect,
                System.currentTimeMillis(), data);
    }

    @Override
    protected void onPostExecute(Long result) {
        // A null duration becomes 0 before it is formatted.
        long timeTaken = result != null ? result : 0;
        presenter.onUpdateResult(timeTaken, DatabaseHelper.formatDuration(timeTaken));
    }
}
