/*
 * An empty type with no fields. Code outside the class builds one only through the byte
 * constructor, which keeps nothing.
 */
package com.alritix.util;

public final class CrashHandlerCompanion {
    private CrashHandlerCompanion() {
    }

    /**
     * The byte argument is ignored; it only gives a public constructor signature.
     */
    public CrashHandlerCompanion(byte marker) {
        this();
    }
}
