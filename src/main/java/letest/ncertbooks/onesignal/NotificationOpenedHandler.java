/*
 * Handles a tap on a OneSignal notification by starting SplashActivity with extras taken from the
 * payload's additional data. The payload's numeric type picks which keys are read. Type 1 carries
 * class and chapter details bundled into a BookInfo, and type 5 carries mcq_type, position,
 * sub_cat_id and title. Any other type carries a content id when one is present. Board, app and
 * URL keys are copied afterwards, for every type, whenever they are present.
 */
package letest.ncertbooks.onesignal;

import android.content.Intent;
import android.util.Log;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import letest.ncertbooks.App;
import letest.ncertbooks.SplashActivity;
import letest.ncertbooks.model.BookInfo;
import letest.ncertbooks.utils.Logger2;

import org.json.JSONObject;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    private String tag = "notificationOpened";

    /**
     * Callback for opened notifications.
     * Starts the splash screen with the extras carried in the notification's additional data.
     *
     * @param result This is an {@link OSNotificationOpenResult} object that includes
     *               all the data fields regarding the notification.
     */

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

        // The action type is read here only to log a button press after the activity starts.
        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;

        Intent intent = new Intent(App.getAppContext(), SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // setFlags replaces earlier flags, so the activity starts with only FLAG_ACTIVITY_NEW_TASK
        // and FLAG_ACTIVITY_CLEAR_TASK, which clears the existing task. NEW_TASK is also required
        // because the start comes from the application context rather than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (data != null) {

            // A missing type reads as 0, which matches neither numbered branch.
            int type = data.optInt("type");

            if (type == 1) {
                intent.putExtra("type", type);
                intent.putExtra("cat_id", data.optInt("class_id", 0));
                intent.putExtra("title", data.optString("class_title", ""));
                intent.putExtra("from_notification", true);
                BookInfo bookInfo = new BookInfo();
                // The chapter title, chapter id and subject id travel inside the BookInfo extra
                // rather than as separate extras.
                bookInfo.setTitle(data.optString("chapter_title", ""));
                bookInfo.setId(data.optInt("chapter_id"));
                bookInfo.setNumber(data.optInt("subject_id"));
                intent.putExtra("notification", bookInfo);

            } else if (type == 5) {
                intent.putExtra("type", type);
                // Defaults of -1 here stand for values the payload left out, unlike the 0 defaults
                // in the other branches.
                intent.putExtra("mcq_type", data.optInt("mcq_type", -1));
                intent.putExtra("position", data.optInt("position", -1));
                intent.putExtra("sub_cat_id", data.optInt("sub_cat_id", -1));
                intent.putExtra("title", data.optString("title", ""));
                intent.putExtra("from_notification", true);

            } else if (data.optString("id", null) != null) {
                intent.putExtra("type", type);
                intent.putExtra("cat_id", data.optInt("cat_id", 0));
                intent.putExtra("id", data.optInt("id", 0));
                intent.putExtra("title", data.optString("title", ""));
                intent.putExtra("sub_cat_id", data.optInt("sub_cat_id", 0));

            }

            // This also covers types other than 1 and 5 that have no id, which would otherwise
            // start the splash screen with no type extra.
            if (type != 0) {
                intent.putExtra("type", type);
            }
            // Each optional string is copied only when its key is present, whatever the type.
            if (data.optString("board_category_id", null) != null) {
                intent.putExtra("board_category_id", data.optString("board_category_id", null));
                Logger2.logWithTag(tag, "BOARD_ID : " + data.optString("board_category_id", null));
            }
            if (data.optString("app_id", null) != null) {
                intent.putExtra("app_id", data.optString("app_id", null));
                Logger2.logWithTag(tag, "APP_ID : " + data.optString("app_id", null));
            }
            if (data.optString("web_url", null) != null) {
                intent.putExtra("web_url", data.optString("web_url", null));
                Logger2.logWithTag(tag, "WEB_URL : " + data.optString("web_url", null));
            }
            if (data.optString("web_outer_url", null) != null) {
                intent.putExtra("web_outer_url", data.optString("web_outer_url", null));
                Logger2.logWithTag(tag, "WEB_URL : " + data.optString("web_outer_url", null));
            }
        }

        App.getAppContext().startActivity(intent);

        if (actionType == OSNotificationAction.ActionType.ActionTaken)
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
    }
}
