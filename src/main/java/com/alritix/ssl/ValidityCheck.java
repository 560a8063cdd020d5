/*
 * Single-method callback reporting whether something is currently valid.
 */
package com.alritix.ssl;

public interface ValidityCheck {
    boolean isValid();
}
