/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.alritix.android.app;

public interface AppListener {
}
