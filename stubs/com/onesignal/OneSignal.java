// Stand-in for the OneSignal SDK 3.x (the served 3.16.1 needs support libraries that are not served):
// the members this app uses, under their real names. No push server: notifications reach the app
// through NotificationExtenderService, which hands each one to the registered received handler;
// a tap on a notification it posts reaches NotificationOpenedActivity and the opened handler.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    static boolean soundEnabled = true;
    static NotificationOpenedHandler openedHandler;
    static NotificationReceivedHandler receivedHandler;

    public static class Builder {
        private NotificationOpenedHandler opened;
        private NotificationReceivedHandler received;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        /**
         * Only stores the two handlers for this app's classes to read; OneSignal's init also
         * starts the SDK and registers the device for push.
         */
        public void init() {
            openedHandler = opened;
            receivedHandler = received;
        }
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void enableSound(boolean enable) {
        soundEnabled = enable;
    }
}
