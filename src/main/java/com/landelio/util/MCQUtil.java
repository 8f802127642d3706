/*
 * Small helpers shared by the MCQ code: text checks and number parsing that fall back to 0,
 * centred toasts, and builders of the category property whose query decides which rows a screen
 * reads. getResponseData pulls the "data" member out of a server answer for the network code.
 */
package com.landelio.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.landelio.bean.MCQCategoryProperty;

import letest.ncertbooks.model.Category;

public class MCQUtil {

    public static boolean isEmptyOrNull(String text) {
        // Text made only of whitespace also counts as empty.
        return text == null || text.trim().isEmpty();
    }

    /**
     * 0 for text that is not a whole number.
     */
    public static int stringToInt(String text) {
        try {
            // Surrounding spaces are trimmed first, so " 42 " gives 42. Null input and numbers too
            // large for an int both give 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double stringToDouble(String text) {
        try {
            // Follows the same rules as stringToInt: " 2.5 " gives 2.5, and null or unreadable
            // text gives 0.
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "2024-01-05" or "20240105" gives 20240105.
     */
    public static int getDateInteger(String date) {
        // Any character other than a digit or '-' makes this throw NumberFormatException, and null
        // throws too; unlike stringToInt, there is no fallback.
        return Integer.parseInt(date.replace("-", ""));
    }

    public static void showToastInternet(Context context) {
        showToastCentre(context, "No internet connection");
    }

    public static void showToastCentre(Context context, String message) {
        // With a null context, nothing is shown instead of the call failing.
        if (context == null) return;
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showNoDataViews(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void showErrorToastAndFinish(Activity activity, String tag, String message) {
        Logger.e(tag, message);
        // The user sees a general message, while the detailed message goes only to the log.
        showToastCentre(activity, "Invalid data");
        if (activity != null) activity.finish();
    }

    /**
     * The category to open for an app category: its catId, or its id when no catId is set, and
     * all its rows ("cat_id=<id>").
     */
    public static MCQCategoryProperty getCatProperty(Category category, int type, String language) {
        // For example, catId 0 and id 15 give catId 15 and the query "cat_id=15".
        int catId = category.getCatId() > 0 ? category.getCatId() : category.getId();
        MCQCategoryProperty property = new MCQCategoryProperty();
        property.setCatId(catId);
        property.setTitle(category.getTitle());
        property.setHost(category.getHost());
        property.setQuery("cat_id=" + catId);
        property.setLoadUI(true);
        return property;
    }

    /**
     * A copy of the property for another category id and query.
     */
    public static MCQCategoryProperty getCatProperty(MCQCategoryProperty property, int catId, String query) {
        // Returns a new property, so the source property is left unchanged.
        MCQCategoryProperty copy = new MCQCategoryProperty();
        copy.setTitle(property.getTitle());
        copy.setHost(property.getHost());
        copy.setSubCatId(property.getSubCatId());
        copy.setLoadUI(property.isLoadUI());
        copy.setCatId(catId);
        copy.setQuery(query);
        return copy;
    }

    /**
     * The host key the questions are downloaded from: the category's own, else "gk_main_host".
     */
    public static String getCatHostForDownloading(String host, int subCatId) {
        // A blank host counts as no host.
        return isEmptyOrNull(host) ? "gk_main_host" : host;
    }

    /**
     * The "data" part of a server answer {"status":"success","data":...}, as JSON text.
     */
    public static String getResponseData(String response) {
        // Throws if the text is not a JSON object or has no "data" member; the callers in
        // MCQNetworkUtil catch that. A string value keeps its quotes, because toString gives JSON
        // text.
        return JsonParser.parseString(response).getAsJsonObject().get("data").toString();
    }
}
