/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.alritix.android.view;

public interface Callback
{
}
