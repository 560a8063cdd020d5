/*
 * Lists the alert kinds, each carrying the string resource ID of its dialog title, which
 * getTitleResId reads back.
 */
package com.alritix.android.dynastyTheater.alert;

import com.alritix.android.dynastyTheater.R;

public enum AlertType
{
  NOTIFICATION_ALERT(R.string.NOTIFICATION),
  WARNING_ALERT(R.string.WARNING),
  ERROR_ALERT(R.string.ERROR),
  CONFIRM_ALERT(R.string.CONFIRM);

  private final int titleResId;

  private AlertType(int aTitleResId)
  {
    this.titleResId = aTitleResId;
  }

  public final int getTitleResId()
  {
    return this.titleResId;
  }
}
