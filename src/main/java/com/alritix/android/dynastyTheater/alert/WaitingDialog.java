/*
 * Shows a non-cancelable progress dialog with a message, kept behind a static instance that other
 * code sets with setInstance and reads with getInstance. show builds a fresh Dialog from the given
 * context and keeps it; dismiss closes the one kept and clears it.
 */
package com.alritix.android.dynastyTheater.alert;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alritix.android.dynastyTheater.R;

public final class WaitingDialog
{
  /**
   * Null until setInstance is called, so callers check for null before use.
   */
  private static WaitingDialog instance;
  public static final WaitingDialogCompanion Companion = new WaitingDialogCompanion((byte)0);

  private Dialog dialog;

  private WaitingDialog() {}

  public WaitingDialog(byte marker)
  {
    this();
  }

  public static final void setInstance(WaitingDialog aInstance) {
    instance = aInstance;
  }

  public static final WaitingDialog getInstance() {
    return instance;
  }

  public final void dismiss()
  {
    Dialog dialog = this.dialog;
    if (dialog != null) {
      dialog.dismiss();
    }
    // Clearing the field makes a second dismiss a no-op.
    this.dialog = null;
  }

  public final void show(String aMessage, Context aContext)
  {
    Intrinsics.checkParameterIsNotNull(aMessage, "aMessage");
    Intrinsics.checkParameterIsNotNull(aContext, "aContext");
    this.dialog = new Dialog(aContext);
    Dialog dialog = this.dialog;
    if (dialog != null) {
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    if (dialog != null)
    {
      Window window = dialog.getWindow();
      if (window != null) {
        // The transparent window background leaves only the layout's own drawing visible around
        // the content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
      }
    }
    if (dialog != null) {
      // Back press and outside taps do not close it.
      dialog.setCancelable(false);
    }
    if (dialog != null) {
      dialog.setContentView(R.layout.layout_waiting_dailog);
    }
    TextView titleView = null;
    if (dialog != null) {
      titleView = dialog.findViewById(R.id.text_title);
    }
    // Views missing from the layout are skipped rather than failing.
    if (titleView != null) {
      titleView.setText(aMessage);
    }
    ProgressBar progressBar = null;
    if (dialog != null) {
      progressBar = dialog.findViewById(R.id.progress_bar);
    }
    if (progressBar != null) {
      progressBar.setIndeterminate(true);
    }
    if (dialog != null) {
      dialog.show();
    }
  }
}
