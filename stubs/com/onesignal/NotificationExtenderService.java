// Stand-in for the OneSignal SDK 3.x extender service. It is started with an intent whose
// "json_payload" extra holds the notification as JSON (keys title, body, bigPicture,
// additionalData); the subclass decides whether it is shown. A tap on a shown notification comes
// back here and goes to the opened handler.
package com.onesignal;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

public abstract class NotificationExtenderService extends IntentService {
    private static final String ACTION_OPENED = "com.onesignal.NotificationOpened";
    private String json;
    private OSNotificationPayload payload;

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    public static class OverrideSettings {
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    protected void onHandleIntent(Intent intent) {
        json = intent.getStringExtra("json_payload");
        JSONObject o;
        try {
            o = new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        payload = new OSNotificationPayload();
        payload.title = o.optString("title", null);
        payload.body = o.optString("body", null);
        payload.bigPicture = o.optString("bigPicture", null);
        payload.additionalData = o.optJSONObject("additionalData");
        OSNotification notification = new OSNotification();
        notification.payload = payload;
        if (ACTION_OPENED.equals(intent.getAction())) {
            if (OneSignal.openedHandler != null) {
                OSNotificationOpenResult result = new OSNotificationOpenResult();
                result.notification = notification;
                result.action = new OSNotificationAction();
                result.action.type = OSNotificationAction.ActionType.Opened;
                OneSignal.openedHandler.notificationOpened(result);
            }
            return;
        }
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = payload;
        if (!onNotificationProcessing(result)) {
            displayNotification(new OverrideSettings());
        }
    }

    protected final void displayNotification(OverrideSettings overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("onesignal", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = (int) System.currentTimeMillis();
        Intent open = new Intent(this, getClass()).setAction(ACTION_OPENED).putExtra("json_payload", json);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "onesignal")
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(payload.title)
                .setContentText(payload.body)
                .setAutoCancel(true)
                .setSound(OneSignal.soundEnabled ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : null)
                .setContentIntent(PendingIntent.getService(this, id, open, PendingIntent.FLAG_IMMUTABLE));
        manager.notify(id, builder.build());
        if (OneSignal.receivedHandler != null) {
            OSNotification notification = new OSNotification();
            notification.payload = payload;
            OneSignal.receivedHandler.notificationReceived(notification);
        }
    }
}
