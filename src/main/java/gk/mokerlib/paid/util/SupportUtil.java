/*
 * Static helpers: a test for a null or empty string, HTML to styled text in legacy mode, and a
 * colour lookup.
 */
package gk.mokerlib.paid.util;

import android.content.Context;
import android.text.Spanned;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

public class SupportUtil {
    public static boolean isEmptyOrNull(String s) {
        // Whitespace counts as content, so " " is not empty.
        return s == null || s.isEmpty();
    }

    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Takes the colour resource id first and the context second, the reverse of ContextCompat.
     */
    public static int getColor(int colorRes, Context context) {
        return ContextCompat.getColor(context, colorRes);
    }
}
