/*
 * Button sets an alert can show: yes/no, or a single OK.
 */
package com.alritix.android.dynastyTheater.alert;

public enum ButtonType
{
	BUTTON_YES_NO, BUTTON_OK;
}
