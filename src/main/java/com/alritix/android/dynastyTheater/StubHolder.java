/*
 * Declares an empty final class that has no fields or methods.
 */
package com.alritix.android.dynastyTheater;

public final class StubHolder
{
}
