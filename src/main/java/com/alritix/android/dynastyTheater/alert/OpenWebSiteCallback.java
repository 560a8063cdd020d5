package com.alritix.android.dynastyTheater.alert;

import a.e_2;

import android.content.Context;
import android.content.DialogInterface;

import com.alritix.android.dynastyTheater.AppLinks;
import com.alritix.util.AppUtils;

// Opens the web site when the confirm dialog's positive button was pressed
final class OpenWebSiteCallback extends a.c.b.d implements a.c.a.b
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
  public final Object a(Object paramDialog, Object paramWhich)
  {
    DialogInterface localDialogInterface = (DialogInterface) paramDialog;
    // -1 is the positive button
    if (((Number) paramWhich).intValue() == -1)
    {
      AppUtils localAppUtils = AppUtils.INSTANCE;
      Context localContext = this.context;
      AppLinks localAppLinks = AppLinks.INSTANCE;
      AppUtils.openUrl(localContext, AppLinks.getWebSiteUrl());
    }
    if (localDialogInterface != null) {
      localDialogInterface.dismiss();
    }
    return e_2.a;
  }
}
