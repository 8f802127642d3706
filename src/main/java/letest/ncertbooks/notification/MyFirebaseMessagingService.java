package letest.ncertbooks.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.previousyearpaper.R;

import letest.ncertbooks.HomeDashboard;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.a());
        // Check if message contains a data payload.
        if (remoteMessage.b().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.b());
        }
        // Check if message contains a notification payload.
        if (remoteMessage.c() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.c().a());
            sendNotification(remoteMessage);
        }
    }

    @Override
    public void b(String token) {
        super.b(token);
        sendRegistrationToServer(token);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
    }

    private void sendRegistrationToServer(String token) {
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        Intent intent = null;
        if (remoteMessage != null && remoteMessage.b() != null) {
            intent = new Intent(this, HomeDashboard.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // build notification
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder n = new NotificationCompat.Builder(this)
                .a(R.mipmap.ic_launcher)
                .a(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .a((CharSequence) getResources().getString(R.string.app_name))
                .b((CharSequence) remoteMessage.c().a()).c(true)
                .a(defaultSoundUri)
                .a(pIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, n.b());
    }
}
