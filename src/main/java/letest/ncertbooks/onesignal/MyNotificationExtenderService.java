/*
 * Intercepts each OneSignal notification before display and applies the payload's sound switch. It
 * then either shows the notification or, for a silent payload, only stores a new board host in
 * preferences.
 */
package letest.ncertbooks.onesignal;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;

import letest.ncertbooks.result.util.PreferenceUtils;
import letest.ncertbooks.utils.Logger2;

import org.json.JSONObject;

public class MyNotificationExtenderService extends NotificationExtenderService {
    String TAG = "MyNotificationExtender";

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        Logger2.logWithTag(TAG,""+receivedResult.payload.bigPicture);
        JSONObject data = receivedResult.payload.additionalData;
        // Any value other than "0", a missing key included, turns sound on.
        if(data.optString("sound").equalsIgnoreCase("0")){
            Logger2.logWithTag(TAG,"Sound Disable");
            OneSignal.enableSound(false);
        }
        else {
            Logger2.logWithTag(TAG,"Sound Enable");
            OneSignal.enableSound(true);
        }
        OverrideSettings overrideSettings = new OverrideSettings();

        // "0" suppresses the notification; it may only carry a new board host
        if (data.optString("is_show").equalsIgnoreCase("0")) {
            Logger2.logWithTag(TAG,"is_show => "+data.optString("is_show"));
            if(!data.optString("board_host").equalsIgnoreCase("")){
                PreferenceUtils.putString("board_host",data.optString("board_host"));
                Logger2.logWithTag(TAG,"New BOARD_HOSTNAME : "+data.optString("board_host"));
            }
        } else {
            displayNotification(overrideSettings);
        }

        // Returning true tells OneSignal not to show its own copy, so the displayNotification call
        // is the only way this notification appears.
        return true;

    }
}
