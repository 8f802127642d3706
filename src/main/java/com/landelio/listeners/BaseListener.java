/*
 * Holds the shared contracts for presenters: an activity presenter takes its arguments from an
 * Intent by key, a fragment presenter takes them from a Bundle and adds validateUI.
 */
package com.landelio.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * What the activity and fragment presenters share.
 */
public interface BaseListener {

    interface Presenter {
        void load(Activity activity);

        void setArguments(Intent intent, String intentValue);

        boolean validate(Object... arg);
    }

    interface Fragment {
        void load(Activity activity);

        void setArguments(Bundle bundle);

        void validateUI();

        boolean validate(Object... arg);
    }
}
