/*
 * Adapts a Kotlin two-argument function to Android's dialog click listener: each click passes the
 * dialog and the button index, boxed as an Integer, to the function.
 */
package com.alritix.android.dynastyTheater.alert;

import kotlin.jvm.functions.Function2;

import android.content.DialogInterface;

public final class ForwardingClickListener
  implements DialogInterface.OnClickListener
{
  final Function2 callback;

  ForwardingClickListener(Function2 aCallback)
  {
    this.callback = aCallback;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.callback.invoke(dialog, Integer.valueOf(which));
  }
}
