/*
 * Exposes one fixed string resource identifier as a compile-time constant.
 */
package com.alritix.android;

public final class StringIds {
   public static final int stringId = 2131296288;
}
