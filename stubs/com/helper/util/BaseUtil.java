// Stand-in for the maker's helper library (not served): small checks and a progress dialog.
package com.helper.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class BaseUtil {

    private static ProgressDialog dialog;

    public static boolean isEmptyOrNull(String s) {
        return s == null || TextUtils.isEmpty(s.trim());
    }

    // Also empty: the text "null" (a JSON null read as a string).
    public static boolean isEmptyValue(String s) {
        return isEmptyOrNull(s) || s.trim().equalsIgnoreCase("null");
    }

    public static boolean isValidValue(String s) {
        return !isEmptyValue(s);
    }

    public static boolean isConnected(Context context) {
        if (context == null) return false;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showDialog(Context context, String message, boolean cancelable) {
        hideDialog();
        try {
            dialog = new ProgressDialog(context);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideDialog() {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = null;
    }
}
