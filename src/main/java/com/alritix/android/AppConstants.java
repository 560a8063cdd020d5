/*
 * Declares an empty final class with no constants or methods.
 */
package com.alritix.android;

public final class AppConstants {
}
