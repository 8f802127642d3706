// Stand-in for the sign-in SDK: no sign-in service here, so it signs nobody in. The user record
// (LoginUtil's "login_sdk" preferences) stays as the app writes it; opening the login page only
// says sign-in is not available.
package com.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.config.config.ConfigManager;
import com.login.util.OnLoginCallback;

public class LoginSdk {
    private final SharedPreferences prefs;

    private LoginSdk(Context context) {
        prefs = context.getSharedPreferences("login_sdk", Context.MODE_PRIVATE);
    }

    public static LoginSdk getInstance(Context context, ConfigManager configManager) {
        return new LoginSdk(context);
    }

    public LoginSdk setLoginOptions(boolean option1, boolean option2) {
        return this;
    }

    public LoginSdk setLoginCallback(OnLoginCallback callback) {
        return this;
    }

    public void openLoginPage(Context context, boolean isFromApp) {
        Toast.makeText(context, "Sign-in is not available", Toast.LENGTH_SHORT).show();
    }

    public String getUserId() {
        return prefs.getString("auto_id", null);
    }

    public String getUserName() {
        return prefs.getString("userName", null);
    }

    public String getPhotoUrl() {
        return prefs.getString("photoUrl", null);
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    public boolean isLoginComplete() {
        return prefs.getBoolean("login_complete", false);
    }

    public void setLoginComplete(boolean complete) {
        prefs.edit().putBoolean("login_complete", complete).apply();
    }

    public void setLoginStatus(boolean status) {
    }

    public void setProfileUpdated(boolean updated) {
    }
}
