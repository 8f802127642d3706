// Stand-in for the sign-in SDK's result callback.
package com.login.util;

public interface OnLoginCallback {
    void onLoginSuccess();

    void onLoginFailure(Exception e);
}
