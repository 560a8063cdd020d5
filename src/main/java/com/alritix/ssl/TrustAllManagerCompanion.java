/*
 * An empty holder type; its instances carry no state, and code outside the class gets one only
 * through the byte constructor.
 */
package com.alritix.ssl;

public final class TrustAllManagerCompanion {
    private TrustAllManagerCompanion() {
    }

    /**
     * The byte argument is ignored; it only gives a public constructor signature.
     */
    public TrustAllManagerCompanion(byte marker) {
        this();
    }
}
