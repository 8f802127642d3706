/*
 * Removes every p tag from a string and trims the rest, e.g. "<p>Hi</p> " becomes "Hi".
 */
package gk.mokerlib.paid.util;

public class HtmlHelper {
    /**
     * Drops the paragraph tags that give HTML text its top and bottom margins.
     */
    public String removePadding(String html) {
        return html.replace("<p>", "").replace("</p>", "").trim();
    }
}
