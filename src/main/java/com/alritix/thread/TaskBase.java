package com.alritix.thread;

public abstract class TaskBase {

    public static final TaskBaseCompanion Companion = new TaskBaseCompanion((byte) 0);

    // flag, thread is working
    private volatile boolean mWorking;
    // flag, to inform thread should stop or not
    private volatile boolean mStopped = true;

    // 仅用子类设置 flag, to inform thread working or not
    protected final void setWorking(boolean on) {
        mWorking = on;
    }

    // 具体线程任务执行函数
    protected abstract void execute();

    // 仅用子类设置 flag, to inform thread should stop or not
    protected final void setStopped(boolean on) {
        mStopped = on;
    }

    /**
     * Reads the volatile flag, so it is safe to poll from another thread.
     */
    public final boolean isStopped() {
        return mStopped;
    }
}
