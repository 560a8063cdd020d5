/*
 * Four report periods, ordinals 0 for DAILY through 3 for ALL_ONE.
 */
package com.alritix.util;

// 报告周期
public enum ReportPeriod {
    DAILY,
    MONTHLY,
    YEARLY,
    ALL_ONE
}
