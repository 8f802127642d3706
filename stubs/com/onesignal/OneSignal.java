// Stand-in for the OneSignal SDK 3.x (the served 3.16.1 needs support libraries that are not served):
// the members this app uses, under their real names. No push server: notifications reach the app
// through NotificationExtenderService. The app registers no handlers with it.
package com.onesignal;

public class OneSignal {
    static boolean soundEnabled = true;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static void enableSound(boolean enable) {
        soundEnabled = enable;
    }
}
