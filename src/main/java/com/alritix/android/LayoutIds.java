/*
 * Exposes one fixed layout resource identifier as a compile-time constant.
 */
package com.alritix.android;

public final class LayoutIds {
   public static final int layoutId = 2130968664;
}
