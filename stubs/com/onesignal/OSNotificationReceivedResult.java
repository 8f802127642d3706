// Stand-in for the OneSignal SDK 3.x: what NotificationExtenderService hands to the app.
package com.onesignal;

/**
 * Only the payload here; OneSignal's result also has restoring and isAppInFocus.
 */
public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
