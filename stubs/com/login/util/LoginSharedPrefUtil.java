// Stand-in for the sign-in SDK's shared preferences: values kept in the app's SharedPreferences
// file "login_shared_pref". init(context) must run first (the application does it in onCreate).
package com.login.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginSharedPrefUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    static SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return prefs("login_shared_pref").getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        prefs("login_shared_pref").edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return prefs("login_shared_pref").getString(key, "");
    }

    public static void setString(String key, String value) {
        prefs("login_shared_pref").edit().putString(key, value).apply();
    }
}
