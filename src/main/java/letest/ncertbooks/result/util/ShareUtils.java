/*
 * Static helpers that turn a url, a package name or a share request into an activity start from
 * the given activity.
 */
package letest.ncertbooks.result.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import letest.ncertbooks.BrowserActivity;
import letest.ncertbooks.utils.AppUtils;

/**
 * Sharing and link opening for the result pages and the notification extras.
 */
public class ShareUtils {

    public static void shareContent(Activity activity) {
        AppUtils.shareApp("", activity);
    }

    /**
     * Same as openWebUrl; the title travels as the browser page's name extra.
     */
    public static void openLink(Activity activity, String url, String title) {
        openWebUrl(activity, url, title);
    }

    /**
     * Opens url in the app's own browser page.
     */
    public static void openWebUrl(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", title);
        intent.putExtra("type", true);
        activity.startActivity(intent);
    }

    /**
     * Opens url in whatever app of the device handles it.
     */
    public static void openExternalUrl(Activity activity, String url) {
        // Any failure is only printed, such as no app handling the url or a null url making
        // Uri.parse throw; the caller gets no signal.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the installed app with this package name, else opens its store page.
     */
    public static void openApp(Activity activity, String appId) {
        // Null when the package is not installed or has no launcher activity; the store page for
        // that id is then opened externally.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(appId);
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            openExternalUrl(activity, "http://play.google.com/store/apps/details?id=" + appId);
        }
    }
}
