package com.alritix.thread;

public final class TaskMarker {
    private TaskMarker() {
    }

    /**
     * The byte argument is ignored; it only gives a public constructor signature.
     */
    public TaskMarker(byte marker) {
        this();
    }
}
