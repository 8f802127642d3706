// Stand-in for the OneSignal SDK 3.x: an opened notification and its action.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
