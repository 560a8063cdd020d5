package com.alritix.util;

// 程序异常

public final class AppException extends Exception {
}
