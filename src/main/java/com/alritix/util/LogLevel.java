/*
 * Four log levels, ordinals 0 for EXCEPTION through 3 for INFO.
 */
package com.alritix.util;

// 日志等级
public enum LogLevel {
    EXCEPTION,
    ERROR,
    WARNING,
    INFO
}
