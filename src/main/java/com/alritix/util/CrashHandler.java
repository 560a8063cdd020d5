/*
 * Installs itself as the default uncaught exception handler when constructed, logs each crash via
 * AppUtils.logThrowable, then forwards it to the previously installed handler. Construction leaves
 * the static instance unset; getInstance returns only what setInstance stored.
 */
package com.alritix.util;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    public static final CrashHandlerCompanion Companion = new CrashHandlerCompanion((byte) 0);

    // 默认异常处理器
    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Field initializers run before this body, so defaultHandler already holds the previous
     * handler, not this one.
     */
    private CrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public CrashHandler(byte marker) {
        this();
    }

    public static final CrashHandler getInstance() {
        return instance;
    }

    public static final void setInstance(CrashHandler handler) {
        instance = handler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        if (thread != null && ex != null) {
            try {
                AppUtils.logThrowable(ex, thread.getClass());
            } catch (Exception e) {
            }
        }

        try {
            Thread.UncaughtExceptionHandler handler = defaultHandler;
            if (handler != null) {
                handler.uncaughtException(thread, ex);
            }
        } catch (Exception e) {
        }
    }
}
