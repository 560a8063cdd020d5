package com.alritix.android.dynastyTheater.alert;

import a.c.a.b;

import android.content.DialogInterface;

/**
 * Passes the dialog and the boxed button index on to the callback.
 */
public final class ForwardingClickListener2
  implements DialogInterface.OnClickListener
{
  final b callback;

  ForwardingClickListener2(b aCallback)
  {
    this.callback = aCallback;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.callback.a(dialog, Integer.valueOf(which));
  }
}
