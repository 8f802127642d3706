/*
 * Logging entry points whose empty bodies discard every message.
 */
package letest.ncertbooks.utils;

public final class Logger2 {
    public static void log(String message) {
    }

    public static void logWithTag(String tag, String message) {
    }

}
