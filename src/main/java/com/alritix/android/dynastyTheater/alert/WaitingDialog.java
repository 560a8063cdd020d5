package com.alritix.android.dynastyTheater.alert;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alritix.android.dynastyTheater.R;

/**
 * Modal spinner dialog. The shared instance is set through setInstance and can be null.
 */
public final class WaitingDialog
{
  private static WaitingDialog instance;
  public static final WaitingDialogCompanion Companion = new WaitingDialogCompanion((byte)0);

  private Dialog dialog;

  private WaitingDialog() {}

  /**
   * The byte argument is ignored.
   */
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
    Dialog localDialog = this.dialog;
    if (localDialog != null) {
      localDialog.dismiss();
    }
    // Cleared so that a second dismiss does nothing.
    this.dialog = null;
  }

  public final void show(String aMessage, Context aContext)
  {
    Intrinsics.checkParameterIsNotNull(aMessage, "aMessage");
    Intrinsics.checkParameterIsNotNull(aContext, "aContext");
    // A new Dialog is built on every call.
    this.dialog = new Dialog(aContext);
    Dialog localDialog = this.dialog;
    if (localDialog != null) {
      // no title bar
      localDialog.requestWindowFeature(1);
    }
    localDialog = this.dialog;
    if (localDialog != null)
    {
      Window localWindow = localDialog.getWindow();
      if (localWindow != null) {
        // A transparent window shows only the layout's own content.
        localWindow.setBackgroundDrawableResource(android.R.color.transparent);
      }
    }
    localDialog = this.dialog;
    if (localDialog != null) {
      // Back presses and outside taps cannot close it. Only dismiss() does.
      localDialog.setCancelable(false);
    }
    localDialog = this.dialog;
    if (localDialog != null) {
      localDialog.setContentView(R.layout.layout_waiting_dailog);
    }
    localDialog = this.dialog;
    TextView localTextView = null;
    if (localDialog != null) {
      localTextView = (TextView) localDialog.findViewById(R.id.text_title);
    }
    if (localTextView != null) {
      localTextView.setText(aMessage);
    }
    localDialog = this.dialog;
    ProgressBar localProgressBar = null;
    if (localDialog != null) {
      localProgressBar = (ProgressBar) localDialog.findViewById(R.id.progress_bar);
    }
    if (localProgressBar != null) {
      localProgressBar.setIndeterminate(true);
    }
    localDialog = this.dialog;
    if (localDialog != null) {
      localDialog.show();
    }
  }
}
