/*
 * Empty holder with no state; the byte constructor only calls the private one.
 */
package com.alritix.android.dynastyTheater.alert;

public final class WaitingDialogCompanion
{
	private WaitingDialogCompanion() {}

	public WaitingDialogCompanion(byte marker)
	{
		this();
	}
}
