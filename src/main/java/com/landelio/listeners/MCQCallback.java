/*
 * Carries a single result of any type, plus a separate callback that reports only whether a
 * download succeeded.
 */
package com.landelio.listeners;

public interface MCQCallback<T> {

    void onResult(T result);

    interface OnMcqDownload {
        void onMcqDownload(boolean success);
    }
}
