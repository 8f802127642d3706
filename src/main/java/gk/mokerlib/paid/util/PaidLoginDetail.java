/*
 * Wraps the paid_login_detail preferences in one lazily built instance. Each setter writes a
 * single key and returns the instance, so calls chain; only the user id can be read back here.
 */
package gk.mokerlib.paid.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user as the paid library knows it, kept in SharedPreferences.
 */
public class PaidLoginDetail {
    private static PaidLoginDetail instance;
    private final SharedPreferences prefs;

    private PaidLoginDetail(Context context) {
        // The application context outlives the screen that happens to call getInstance first.
        prefs = context.getApplicationContext().getSharedPreferences("paid_login_detail", Context.MODE_PRIVATE);
    }

    public static PaidLoginDetail getInstance(Context context) {
        if (instance == null) {
            instance = new PaidLoginDetail(context);
        }
        return instance;
    }

    public PaidLoginDetail setLoginComplete(boolean loginComplete) {
        // Each setter makes its own edit, so a chain of four setters applies four separate writes;
        // apply stores to disk in the background, while a read right after already sees the new
        // value.
        prefs.edit().putBoolean("login_complete", loginComplete).apply();
        return this;
    }

    public PaidLoginDetail setUserId(String userId) {
        prefs.edit().putString("user_id", userId).apply();
        return this;
    }

    public PaidLoginDetail setUserName(String userName) {
        prefs.edit().putString("user_name", userName).apply();
        return this;
    }

    public PaidLoginDetail setUserImage(String userImage) {
        prefs.edit().putString("user_image", userImage).apply();
        return this;
    }

    public String getUserId() {
        // Null when no id has been stored yet, e.g. before any login completed.
        return prefs.getString("user_id", null);
    }
}
