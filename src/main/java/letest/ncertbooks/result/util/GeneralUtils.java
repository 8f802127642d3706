/*
 * Shows centred short toasts through the application context. Also wraps an HTML fragment in a
 * full page whose text and background colours follow the day-mode preference.
 */
package letest.ncertbooks.result.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import letest.ncertbooks.App;
import letest.ncertbooks.utils.Logger2;
import letest.ncertbooks.utils.pref.AppPreferences;

public class GeneralUtils {
    public static void showToast(String msg) {
        Toast toast = Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The view argument is not used; this overload behaves exactly like showToast(msg).
     */
    public static void showToast(View view, String msg) {
        showToast(msg);
    }

    public static String buildHtmlPage(Context context, String content) {
        // By default the page has white text on black; only day mode swaps this to black text on
        // white.
        String fontColor = "#FFFFFF";
        String bgColor = "#000000";

        if (AppPreferences.isDayMode(context)) {
            fontColor = "#000000";
            bgColor = "#FFFFFF";
        }
        // The logged flag comes from the "isNightModeEnable" key through PreferenceUtils, not from
        // the AppPreferences check that picked the colours.
        Logger2.logWithTag("GeneralUtils", "IS_NIGHT_MODE_ENABLE: " + PreferenceUtils.getBoolean("isNightModeEnable") + ", " + "==>" + "bgColor : " + bgColor);
        // The page loads a font from the app's assets, scales images down to the content width,
        // pads table cells, and places content inside the body exactly as given.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />"
                + "<style type=\"text/css\">"

                + "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/desc.TTF\")}" +
                "body{color:" + fontColor + "; background-color:" + bgColor +
                " ;font-family: MyFont;\n" +
                "    font-size: medium;\n" +
                "    text-align: justify;}" +
                "img{display: inline;height: auto;max-width: 100%;}" +
                " td {padding: 6px 12px;}"
                + "</style>" +
                "<head><body>" + content + "</body></html>";

    }
}
