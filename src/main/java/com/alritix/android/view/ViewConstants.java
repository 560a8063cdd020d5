/*
 * Holds no state; the public constructor ignores its byte argument and delegates to the private
 * one.
 */
package com.alritix.android.view;

public final class ViewConstants
{
	private ViewConstants()
	{
	}

	public ViewConstants(byte marker)
	{
		this();
	}
}
