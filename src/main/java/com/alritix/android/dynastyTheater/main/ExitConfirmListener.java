/*
 * On the positive button, asks the owning MainMenuActivity to reload its movies with
 * loadMovies(true). Any button then dismisses the dialog, so other buttons simply close it without
 * reloading.
 */
package com.alritix.android.dynastyTheater.main;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ExitConfirmListener extends Lambda<Unit> implements Function2<Object, Object, Unit>
{
    final MainMenuActivity activity;
    
    ExitConfirmListener(MainMenuActivity activity)
    {
        super(2);
        this.activity = activity;
    }
    
    @Override
    public final Unit invoke(Object dialogArg, Object whichArg)
    {
        final DialogInterface dialog = (DialogInterface)dialogArg;
        if (((Number)whichArg).intValue() == DialogInterface.BUTTON_POSITIVE)
        {
            activity.loadMovies(true);
        }
        
        // A null dialog is accepted: the reload still happens and only the dismiss is skipped.
        if (dialog != null)
        {
            dialog.dismiss();
        }
        
        return Unit.INSTANCE;
    }
}
