// Stand-in for the sign-in SDK's user record: values kept in the SharedPreferences file
// "login_sdk", which LoginSdk reads.
package com.login.util;

public class LoginUtil {
    public static void updatePref(String key, String value) {
        LoginSharedPrefUtil.prefs("login_sdk").edit().putString(key, value).apply();
    }
}
