/*
 * Builds and at once shows platform AlertDialogs of three kinds: a message with one OK button, a
 * message with yes/no or OK buttons, and a list drawn by an ItemAdapter. Titles come from an
 * AlertType's string resource, except for the list, which takes a plain string. Kotlin callbacks
 * are wrapped in a ForwardingClickListener so the builder's click listener can reach them. Nothing
 * is kept between calls, so every call makes a new dialog.
 */
package com.alritix.android.dynastyTheater.alert;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alritix.android.view.adapter.ItemAdapter;

/**
 * The app's dialogs. Each is titled by its AlertType, and button or item clicks reach the callback
 * with the dialog and the button (or the item's index).
 */
public final class AlertDialogs
{
  /**
   * Every method is static and needs no instance; this is the only one the private constructor
   * allows.
   */
  public static final AlertDialogs INSTANCE = new AlertDialogs();

  private AlertDialogs() {}

  /**
   * One OK button, which only closes the dialog.
   */
  public static void showAlert(AlertType aType, String aMessage, Context aContext)
  {
    new AlertDialog.Builder(aContext)
        .setTitle(aType.getTitleResId())
        .setMessage(aMessage)
        .setPositiveButton(android.R.string.ok, CloseListener.INSTANCE)
        .show();
  }

  /**
   * Yes and no for BUTTON_YES_NO, one OK for BUTTON_OK. The callback dismisses the dialog.
   */
  public static void showStyledAlert(AlertType aType,
                                     ButtonType aStyle,
                                     String aMessage,
                                     Context aContext,
                                     Function2<? super DialogInterface, ? super Integer, Unit> aClicked)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(aContext)
        .setTitle(aType.getTitleResId())
        .setMessage(aMessage);
    // Any other ButtonType, and also null, falls to the single OK button.
    if (aStyle == ButtonType.BUTTON_YES_NO)
    {
      // Both buttons share one callback, which tells them apart by the Integer it gets: the
      // builder passes DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
      builder.setPositiveButton(android.R.string.yes, new ForwardingClickListener(aClicked));
      builder.setNegativeButton(android.R.string.no, new ForwardingClickListener(aClicked));
    }
    else
    {
      builder.setPositiveButton(android.R.string.ok, new ForwardingClickListener(aClicked));
    }
    builder.show();
  }

  /**
   * Lists the adapter's items; a tap closes the list and passes the item's index.
   */
  public static void showListDialog(String aTitle,
                                    ItemAdapter<?> aAdapter,
                                    Context aContext,
                                    Function2<? super DialogInterface, ? super Integer, Unit> aSelected)
  {
    new AlertDialog.Builder(aContext)
        .setTitle(aTitle)
        .setAdapter(aAdapter, new ForwardingClickListener(aSelected))
        .show();
  }
}
