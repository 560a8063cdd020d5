package com.alritix.thread;

import android.os.Looper;

public abstract class LooperThread extends TaskBase implements Runnable {

    private Thread mThread;
    // the worker's looper, prepared in run()
    private Looper mLooper;

    // 停止 looper
    public void stop() {
        setStopped(true);

        try {
            // The worker's looper: stop() is called from other threads, whose own looper stays.
            Looper looper = mLooper;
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
        setStopped(false);

        try {
            // Must come before execute; a second prepare on the same thread throws, and the catch
            // below absorbs it.
            Looper.prepare();
            mLooper = Looper.myLooper();

            execute();
        } catch (Exception e) {
        }

        // Flags are reset whether execute returned or threw.
        setWorking(false);
        setStopped(true);
        mThread = null;

        System.gc();
    }
}
