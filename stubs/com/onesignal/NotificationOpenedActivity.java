// Stand-in for the OneSignal SDK 3.x: where a tap on a posted notification lands. It hands the
// notification's payload to the registered opened handler and closes.
package com.onesignal;

import android.app.Activity;
import android.os.Bundle;

public class NotificationOpenedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSNotificationPayload payload = OSNotificationPayload.fromJson(getIntent().getStringExtra("json_payload"));
        if (payload != null && OneSignal.openedHandler != null) {
            OSNotificationOpenResult result = new OSNotificationOpenResult();
            result.notification = new OSNotification();
            result.notification.payload = payload;
            result.action = new OSNotificationAction();
            result.action.type = OSNotificationAction.ActionType.Opened;
            OneSignal.openedHandler.notificationOpened(result);
        }
        finish();
    }
}
