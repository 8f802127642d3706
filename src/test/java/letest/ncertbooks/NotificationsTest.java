/*
 * Feeds push payloads to the OneSignal extender service and a Firebase message to the messaging
 * service, then checks the notifications posted, the data saved and the screens reached by
 * tapping. open follows a tap through the whole launch chain: the posted content intent,
 * OneSignal's opened activity, the splash screen and the home dashboard, whose next started
 * activity is the destination. screen reduces that intent to a class name, or to its data string
 * when it has no component, so store links compare as text. Every open first cancels earlier
 * notifications, so the notification it taps always comes from its own push.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.NotificationOpenedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import letest.ncertbooks.database.BookDataSource;
import letest.ncertbooks.model.BookInfo;
import letest.ncertbooks.notification.MyFirebaseMessagingService;
import letest.ncertbooks.onesignal.MyNotificationExtenderService;
import letest.ncertbooks.result.ContentActivity;

public class NotificationsTest extends AppTest {

    // A push arrives as OneSignal delivers it: the extender service gets its JSON.
    private static void push(String additionalData) {
        // The payload uses unquoted keys and single quotes, and additionalData is spliced in
        // verbatim, so callers pass an object literal.
        Intent intent = new Intent().putExtra("json_payload", "{title:'T', body:'B', additionalData:" + additionalData + "}");
        // The intent is delivered with flags 0 and start id 1, as a single start would deliver it.
        Robolectric.buildService(MyNotificationExtenderService.class, intent).create().startCommand(0, 1);
    }

    // Pushes this data and taps the notification it posts; returns what the home screen starts.
    private static Intent open(String data) throws Exception {
        // Clearing the manager leaves only this push's notification, so get(0) below is the right
        // one.
        manager().cancelAll();
        push(data);
        waitUntil(() -> shadowOf(manager()).size() > 0);
        // Sending the content intent records a start on the application shadow, and that intent is
        // used to build OneSignal's opened activity.
        shadowOf(manager()).getAllNotifications().get(0).contentIntent.send();
        Robolectric.buildActivity(NotificationOpenedActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        // The opened activity must launch the splash screen, which then hands off to the home
        // dashboard.
        Intent splash = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity launcher = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        Intent home = shadowOf(launcher).getNextStartedActivity();
        // Returns whatever the dashboard starts next, or null if it starts nothing; the tests use
        // null for payloads that open no screen.
        return shadowOf(Robolectric.buildActivity(HomeDashboard.class, home).setup().get()).getNextStartedActivity();
    }

    private static NotificationManager manager() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String screen(Intent intent) {
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void openedNotificationsReachTheirScreens() throws Exception {
        // A type 1 push opens MCQSubjectActivity carrying a BookInfo under "notification" whose
        // title is the chapter_title.
        Intent mcqClass = open("{type:1, class_id:7, chapter_title:'Cells'}");
        assertEquals(MCQSubjectActivity.class.getName(), screen(mcqClass));
        assertEquals("Cells", ((BookInfo) mcqClass.getSerializableExtra("notification")).getTitle());
        assertEquals(com.landelio.activity.MCQCategoryActivity.class.getName(), screen(open("{type:5, mcq_type:0, position:0}")));
        // a position outside the home list, or none, opens nothing
        assertNull(open("{type:5, mcq_type:0}"));
        assertNull(open("{type:5, mcq_type:0, position:6}"));
        // Type 3 pushes split on cat_id: 999 opens the daily update with the id as an int extra,
        // while 4952 opens the important-info screen.
        Intent update = open("{type:3, id:11, cat_id:999}");
        assertEquals(DailyUpdateFullDesActivity.class.getName(), screen(update));
        assertEquals(11, update.getIntExtra("id", 0));
        assertEquals(ImportantInfoDesActivity.class.getName(), screen(open("{type:3, id:12, cat_id:4952}")));
        // board_category_id arrives as the string '21' but must reach ContentActivity as the int
        // extra 21.
        Intent board = open("{board_category_id:'21'}");
        assertEquals(ContentActivity.class.getName(), screen(board));
        assertEquals(21, board.getIntExtra("board_category_id", 0));
        // An app_id is turned into a Play Store details URL with the id appended.
        assertEquals("http://play.google.com/store/apps/details?id=com.example.other", screen(open("{app_id:'com.example.other'}")));
        assertEquals("http://localhost/page", open("{web_url:'http://localhost/page'}").getStringExtra("url"));
    }

    @Test
    public void receivedType2NotificationSavesItsContent() {
        BookDataSource data = app().getDataSource(); // made here: App makes it unguarded on first use
        push("{type:2, id:41, cat_id:999, title:'New', sub_cat_id:3}");
        // getProductIds stays null until the save finishes, so the wait is for a non-null result.
        waitUntil(() -> data.getProductIds() != null);
        assertEquals("[41]", Arrays.toString(data.getProductIds()));
    }

    @Test
    public void firebaseMessageWithNotificationPostsOne() {
        Bundle bundle = new Bundle();
        // These bundle keys give the RemoteMessage a notification part whose body is "New papers".
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "New papers");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        // The posted notification is fetched by id 0.
        Notification posted = shadowOf(manager()).getNotification(0);
        assertEquals("New papers", shadowOf(posted).getContentText());
        // The posted notification must name a channel that was registered with the manager.
        assertNotNull(manager().getNotificationChannel(posted.getChannelId()));
        // Android 12+ refuses a PendingIntent without a mutability flag for an app targeting 31+.
        assertTrue(shadowOf(posted.contentIntent).isImmutable());
    }

    @Test
    public void extenderShowsNotificationUnlessIsShowIsZero() {
        // The first push has is_show '0', so it posts nothing but still stores board_host in the
        // default shared preferences. The wait covers both effects so neither is checked before
        // its service has finished.
        push("{is_show:'0', board_host:'http://localhost/b/'}");
        push("{is_show:'1'}");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        waitUntil(() -> shadowOf(manager()).size() > 0 && prefs.contains("board_host"));
        // Exactly one notification is posted, and it comes from the is_show '1' push.
        assertEquals(1, shadowOf(manager()).size());
        assertEquals("http://localhost/b/", prefs.getString("board_host", null));
    }
}
