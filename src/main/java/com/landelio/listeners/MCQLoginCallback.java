/*
 * onLoginStatus is checked straight away, while openLoginWindow reports its outcome later through
 * LoginSuccessful with a status flag.
 */
package com.landelio.listeners;

import android.content.Context;

/**
 * The host app's sign-in, as the MCQ screens ask for it.
 */
public interface MCQLoginCallback {

    boolean onLoginStatus();

    void openLoginWindow(Context context, LoginSuccessful loginSuccessful);

    interface LoginSuccessful {
        void onLoginSuccessful(boolean status);
    }
}
