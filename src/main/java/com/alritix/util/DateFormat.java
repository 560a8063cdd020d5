/*
 * Fixed SimpleDateFormat patterns, from full date and time down to the year alone; DateFormatter
 * reads them through getPattern.
 */
package com.alritix.util;

// 日期格式, each with its SimpleDateFormat pattern
public enum DateFormat {
    /**
     * HH is the 24-hour clock, so one in the afternoon prints as 13:00:00.
     */
    DATETIME_COMPLETE("yyyy-MM-dd HH:mm:ss"),
    DATE_COMPLETE("yyyy-MM-dd"),
    MONTH_COMPLETE("yyyy-MM"),
    YEAR("yyyy");

    private final String pattern;

    private DateFormat(String aPattern) {
        this.pattern = aPattern;
    }

    public final String getPattern() {
        return this.pattern;
    }
}
