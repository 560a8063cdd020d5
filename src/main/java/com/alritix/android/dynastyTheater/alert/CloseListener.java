/*
 * Click listener that dismisses the dialog whichever button was pressed; it holds no state, so one
 * shared INSTANCE serves every dialog.
 */
package com.alritix.android.dynastyTheater.alert;

import android.content.DialogInterface;

final class CloseListener
  implements DialogInterface.OnClickListener
{
  public static final CloseListener INSTANCE = new CloseListener();

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
