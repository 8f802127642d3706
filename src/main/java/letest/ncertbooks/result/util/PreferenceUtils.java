/*
 * Gives static access to shared preferences: reads and writes on the default store through the
 * application context, a store named after the package, and an image URL builder.
 */
package letest.ncertbooks.result.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import letest.ncertbooks.App;

public class PreferenceUtils {


    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return getDefaultPrefs().getBoolean(key, false);
    }




    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getDefaultPrefs().edit();
        editor.putString(key, value);
        // apply() writes in the background, unlike the commit() calls other code makes on
        // getPackagePrefs.
        editor.apply();
    }


    private static SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    }


    public static String buildImageUrl(String image) {
        // Adds a fixed base path in front of the name; a null image ends the URL with the text
        // "null".
        return "https://www.portal.example/uploads/boards/images/" + image;
    }


    public static SharedPreferences getPackagePrefs(Context context) {
        // The name is the package name plus "_preferences", which is the file name
        // PreferenceManager uses for default preferences, so both accessors normally reach the
        // same store.
        return context
                .getSharedPreferences(
                        context.getPackageName()
                                + "_preferences",
                        Context.MODE_PRIVATE);
    }


}
