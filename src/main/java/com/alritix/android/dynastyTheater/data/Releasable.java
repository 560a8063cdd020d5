/*
 * An object that frees its own resources when release is called.
 */
package com.alritix.android.dynastyTheater.data;

public interface Releasable {
    void release();
}
