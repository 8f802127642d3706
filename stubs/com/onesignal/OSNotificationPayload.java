// Stand-in for the OneSignal SDK 3.x: a notification's content.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    public String bigPicture;
    public JSONObject additionalData;

    // Null when the text is not a JSON object.
    static OSNotificationPayload fromJson(String json) {
        JSONObject o;
        try {
            o = new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = o.optString("title", null);
        payload.body = o.optString("body", null);
        payload.bigPicture = o.optString("bigPicture", null);
        payload.additionalData = o.optJSONObject("additionalData");
        return payload;
    }
}
