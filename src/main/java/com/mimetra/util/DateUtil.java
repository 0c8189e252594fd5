/*
 * Day strings in yyyy-MM-dd form, and how they order.
 */
package com.mimetra.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Today as yyyy-MM-dd in the device time zone.
     */
    public static String getToday() {
        // A new formatter on each call, as SimpleDateFormat is not thread-safe; Locale.US keeps
        // the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Positive when day2 comes after day1, 0 for the same day. yyyy-MM-dd strings sort as dates.
     */
    public static int compareDates(String day1, String day2) {
        // Only the sign counts: compareTo gives the difference of the first differing characters,
        // so strings that differ only in a last digit of 3 versus 5 give 2.
        return day2.compareTo(day1);
    }
}
