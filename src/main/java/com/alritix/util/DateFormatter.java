/*
 * Formats the current time and parses text with SimpleDateFormat, making a new formatter on every
 * call so no instance is ever shared between threads. Locale.US keeps the output the same whatever
 * the device locale is, and both methods use the default time zone.
 */
package com.alritix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {

    private DateFormatter() {
    }

    // 当前时间, in the given format
    public static String format(DateFormat aFormat) {
        return new SimpleDateFormat(aFormat.getPattern(), Locale.US).format(new Date());
    }

    // 解析时间; text that does not match the pattern throws ParseException
    public static Date parse(String aText, String aPattern) throws ParseException {
        // parse reads from the start of the text and ignores anything left after a match.
        return new SimpleDateFormat(aPattern, Locale.US).parse(aText);
    }
}
