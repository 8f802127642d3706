/*
 * Contract for checking login state and opening the login or profile screen; LoginSuccessful is
 * told when a login opened this way completes.
 */
package gk.mokerlib.paid.listeners;

import android.content.Context;

public interface MCQPaidLoginCallback {
    boolean getLoginStatus();

    void openLoginWindow(Context context, LoginSuccessful loginSuccessful);

    void openProfileWindow(Context context, boolean isFromApp);

    interface LoginSuccessful {
        void onLoginSuccessful();
    }
}
