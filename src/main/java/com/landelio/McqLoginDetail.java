/*
 * Stores the signed-in user's id, name, image and token, plus a login flag, in one private
 * preferences file. Every getInstance call builds a new wrapper, but all wrappers read the same
 * file, so a value set through one is seen through any other.
 */
package com.landelio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user as the host app hands it to the MCQ screens, kept in SharedPreferences.
 */
public class McqLoginDetail {

    private final SharedPreferences preferences;

    private McqLoginDetail(Context context) {
        preferences = context.getSharedPreferences("mcq_login_detail", Context.MODE_PRIVATE);
    }

    public static McqLoginDetail getInstance(Context context) {
        return new McqLoginDetail(context);
    }

    /**
     * Each setter applies its own edit and returns this; chained calls update the in-memory
     * preferences at once and write to disk in the background.
     */
    public McqLoginDetail setLoginComplete(boolean loginComplete) {
        preferences.edit().putBoolean("login_complete", loginComplete).apply();
        return this;
    }

    public McqLoginDetail setUserId(String userId) {
        return putString("user_id", userId);
    }

    public McqLoginDetail setUserName(String userName) {
        return putString("user_name", userName);
    }

    public McqLoginDetail setUserImage(String userImage) {
        return putString("user_image", userImage);
    }

    public McqLoginDetail setToken(String token) {
        return putString("token", token);
    }

    /**
     * Null until setUserId has stored a value.
     */
    public String getUserId() {
        return preferences.getString("user_id", null);
    }

    private McqLoginDetail putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return this;
    }
}
