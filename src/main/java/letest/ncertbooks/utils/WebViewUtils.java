/*
 * Wraps an HTML fragment in a full page with inline CSS before handing it to a WebView.
 */
package letest.ncertbooks.utils;

import android.webkit.WebView;

public class WebViewUtils {

    /**
     * Shows html in the WebView as a page with the given text and background colours.
     */
    public static void loadHtml(WebView webView, String html, String textColor, String bgColor) {
        // The colours are pasted into the CSS as given, so they must already be valid CSS values;
        // images are capped at the page width.
        String page = "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />"
                + "<style type=\"text/css\">body{color:" + textColor + "; background-color:" + bgColor + ";}"
                + "img{max-width: 100%; height: auto;}</style></head><body>" + html + "</body></html>";
        // With a null base url, relative links and image paths inside html do not resolve.
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
