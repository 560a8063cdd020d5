/*
 * Click callback for the open-web-site confirmation: a Kotlin function of (dialog, button) that
 * opens the AppLinks website URL on the positive button.
 */
package com.alritix.android.dynastyTheater.alert;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.content.DialogInterface;

import com.alritix.android.dynastyTheater.AppLinks;
import com.alritix.util.AppUtils;

// Opens the web site when the confirm dialog's positive button was pressed
final class OpenWebSiteCallback extends Lambda implements Function2
{
  final Context context;

  OpenWebSiteCallback(Context aContext)
  {
    // Arity 2 matches the two arguments invoke takes.
    super(2);
    this.context = aContext;
  }

  public final Object invoke(Object dialogArg, Object whichArg)
  {
    DialogInterface dialog = (DialogInterface) dialogArg;
    if (((Number) whichArg).intValue() == DialogInterface.BUTTON_POSITIVE)
    {
      AppUtils.openUrl(this.context, AppLinks.getWebsiteUrl());
    }
    // The dialog is dismissed for every button, positive or not.
    if (dialog != null) {
      dialog.dismiss();
    }
    return Unit.INSTANCE;
  }
}
