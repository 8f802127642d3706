// Stand-in for the OneSignal SDK 3.x extender service. It is started with an intent whose
// "json_payload" extra holds the notification as JSON (keys title, body, bigPicture,
// additionalData); the subclass decides whether it is shown, then the registered received handler
// gets it. A shown notification opens NotificationOpenedActivity when tapped.
package com.onesignal;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public abstract class NotificationExtenderService extends IntentService {
    private OSNotificationPayload payload;
    private String json;

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    /**
     * Empty here; OneSignal's OverrideSettings carries an extender and an Android notification id
     * that change the posted notification.
     */
    public static class OverrideSettings {
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    protected void onHandleIntent(Intent intent) {
        json = intent.getStringExtra("json_payload");
        payload = OSNotificationPayload.fromJson(json);
        if (payload == null) return;
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = payload;
        if (!onNotificationProcessing(result)) {
            displayNotification(new OverrideSettings());
        }
        if (OneSignal.receivedHandler != null) {
            OSNotification notification = new OSNotification();
            notification.payload = payload;
            OneSignal.receivedHandler.notificationReceived(notification);
        }
    }

    /**
     * The settings are ignored and nothing is returned, unlike OneSignal, which applies the
     * OverrideSettings and returns an OSNotificationDisplayedResult.
     */
    protected final void displayNotification(OverrideSettings overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("onesignal", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = (int) System.currentTimeMillis();
        Intent open = new Intent(this, NotificationOpenedActivity.class).putExtra("json_payload", json)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "onesignal")
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(payload.title)
                .setContentText(payload.body)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setSound(OneSignal.soundEnabled ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : null);
        manager.notify(id, builder.build());
    }
}
