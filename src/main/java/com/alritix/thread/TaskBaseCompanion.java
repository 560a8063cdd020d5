/*
 * A stateless holder type. Its public byte constructor just calls the private empty one, so every
 * instance is the same.
 */
package com.alritix.thread;

public final class TaskBaseCompanion {
    private TaskBaseCompanion() {
    }

    /**
     * The byte argument is ignored; it only gives a public constructor signature.
     */
    public TaskBaseCompanion(byte marker) {
        this();
    }
}
