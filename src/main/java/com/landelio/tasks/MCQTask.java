/*
 * Each subclass is built with its database and started with execute. Its result passes from the
 * worker thread to the main thread through the result field.
 */
package com.landelio.tasks;

import android.os.Handler;
import android.os.Looper;

import com.landelio.util.database.MockTestDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on one background thread, inside a transaction of the database, then hands
 * its result to onPostExecute on the main thread. Tasks run one after another, in the order they
 * were started. A failed doInBackground gives a null result.
 */
public abstract class MCQTask<T> {

    /**
     * One static executor serves every task type, so a task waits behind whatever task is already
     * running, whatever its type.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    protected final MockTestDatabase database;
    /**
     * Written inside the transaction on the worker thread, and read by the main-thread callback
     * that is posted afterwards.
     */
    private T result;

    protected MCQTask(MockTestDatabase database) {
        this.database = database;
    }

    public void execute() {
        EXECUTOR.execute(() -> {
            database.runInTransaction(() -> {
                result = doInBackground();
                return null;
            });
            // Posted only after the transaction call has returned, so the callback runs after all
            // of the task's database work.
            new Handler(Looper.getMainLooper()).post(() -> onPostExecute(result));
        });
    }

    protected abstract T doInBackground() throws Exception;

    protected abstract void onPostExecute(T result);
}
