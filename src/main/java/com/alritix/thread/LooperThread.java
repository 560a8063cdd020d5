package com.alritix.thread;

import android.os.Looper;

public abstract class LooperThread extends TaskBase implements Runnable {

    private Thread mThread;

    // 停止 looper
    public void stop() {
        setRunning(true);

        try {
            // myLooper() is the calling thread's looper, not the worker's.
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quit();
            }

            if (mThread != null) {
                mThread.join();
            }
        } catch (Exception e) {
        }

        mThread = null;
    }

    @Override
    public void run() {
        setWorking(true);
        setRunning(false);

        try {
            // Must come before execute; a second prepare on the same thread throws, and the catch
            // below absorbs it.
            Looper.prepare();

            execute();
        } catch (Exception e) {
        }

        // Flags are reset whether execute returned or threw.
        setWorking(false);
        setRunning(true);
        mThread = null;

        System.gc();
    }
}
