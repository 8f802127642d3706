// Stand-in for the OneSignal SDK 3.x: a notification's content.
package com.onesignal;

import org.json.JSONObject;

/**
 * Only four of OneSignal's payload fields are here; notificationID, launchURL and the rest are
 * absent.
 */
public class OSNotificationPayload {
    public String title;
    public String body;
    public String bigPicture;
    public JSONObject additionalData;

    // Null when the text is not a JSON object.
    static OSNotificationPayload fromJson(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = jsonObject.optString("title", null);
        payload.body = jsonObject.optString("body", null);
        payload.bigPicture = jsonObject.optString("bigPicture", null);
        payload.additionalData = jsonObject.optJSONObject("additionalData");
        return payload;
    }
}
