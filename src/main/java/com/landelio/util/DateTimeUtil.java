/*
 * Converts between the database's "yyyy-MM-dd HH:mm:ss" text and display text. The US locale is
 * always used, so month names and digits do not change with the device language.
 */
package com.landelio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Now, as stored in the database: "2024-01-05 14:30:00".
     */
    public static String getDateTime() {
        // A new SimpleDateFormat is made on each call, because that class is not thread-safe.
        return new SimpleDateFormat(SERVER_FORMAT, Locale.US).format(new Date());
    }

    /**
     * A stored date for display: "2024-01-05 14:30:00" gives "05 Jan 2024". Other text is returned
     * as it is.
     */
    public static String convertServerDateTime(String dateTime) {
        try {
            Date date = new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(dateTime);
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date);
        } catch (ParseException | NullPointerException e) {
            // Null input also ends here, because parse throws NullPointerException, and then null
            // is returned.
            return dateTime;
        }
    }
}
