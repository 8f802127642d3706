/*
 * A single-method callback that hands one result of type T back to whoever asked for it.
 */
package com.landelio.listeners.callback;

public interface DataCallback<T> {
    void onSuccess(T response);
}
