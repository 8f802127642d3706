// Stand-in for the OneSignal SDK 3.x extender service. It is started with an intent whose
// "json_payload" extra holds the notification as JSON (keys title, body, bigPicture,
// additionalData); the subclass decides whether it is shown.
package com.onesignal;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

public abstract class NotificationExtenderService extends IntentService {
    private OSNotificationPayload payload;

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    public static class OverrideSettings {
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    protected void onHandleIntent(Intent intent) {
        JSONObject o;
        try {
            o = new JSONObject(intent.getStringExtra("json_payload"));
        } catch (Exception e) {
            return;
        }
        payload = new OSNotificationPayload();
        payload.title = o.optString("title", null);
        payload.body = o.optString("body", null);
        payload.bigPicture = o.optString("bigPicture", null);
        payload.additionalData = o.optJSONObject("additionalData");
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
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "onesignal")
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(payload.title)
                .setContentText(payload.body)
                .setAutoCancel(true)
                .setSound(OneSignal.soundEnabled ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : null);
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
