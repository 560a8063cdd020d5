/*
 * Handles a press in a two-argument dialog callback for MainMenuActivity. On the positive button
 * it opens the URL from AppLinks.getWebsiteUrl() through AppUtils.openUrl. It then dismisses the
 * dialog whichever button was pressed.
 */
package com.alritix.android.dynastyTheater.main;

import android.content.Context;
import android.content.DialogInterface;

import com.alritix.android.dynastyTheater.AppLinks;
import com.alritix.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ClearCacheConfirmListener extends Lambda<Unit> implements Function2<Object, Object, Unit>
{
    final MainMenuActivity activity;
    
    ClearCacheConfirmListener(MainMenuActivity activity)
    {
        // The arity 2 given to Lambda matches the two arguments that invoke takes.
        super(2);
        this.activity = activity;
    }
    
    @Override
    public final Unit invoke(Object dialogArg, Object whichArg)
    {
        final DialogInterface dialog = (DialogInterface)dialogArg;
        // Negative or neutral buttons skip opening the URL.
        if (((Number)whichArg).intValue() == DialogInterface.BUTTON_POSITIVE)
        {
            final Context context = activity;
            AppUtils.openUrl(context, AppLinks.getWebsiteUrl());
        }
        
        // A null dialog is tolerated: the URL still opens and only the dismiss is skipped.
        if (dialog != null)
        {
            dialog.dismiss();
        }
        
        return Unit.INSTANCE;
    }
}
