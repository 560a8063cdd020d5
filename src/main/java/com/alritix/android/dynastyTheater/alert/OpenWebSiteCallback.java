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
    super(2);
    this.context = aContext;
  }

  /**
   * Any button other than the positive one only dismisses. The dialog is dismissed in either case.
   */
  public final Object invoke(Object paramDialog, Object paramWhich)
  {
    DialogInterface localDialogInterface = (DialogInterface) paramDialog;
    // -1 is the positive button
    if (((Number) paramWhich).intValue() == -1)
    {
      AppUtils localAppUtils = AppUtils.INSTANCE;
      Context localContext = this.context;
      AppLinks localAppLinks = AppLinks.INSTANCE;
      AppUtils.openUrl(localContext, AppLinks.getWebsiteUrl());
    }
    if (localDialogInterface != null) {
      localDialogInterface.dismiss();
    }
    return Unit.INSTANCE;
  }
}
