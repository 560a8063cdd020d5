/*
 * Click handler for the update prompt shown by DynastyTheaterApplication. It opens the app's
 * market page only for the positive button, then dismisses the dialog whatever the choice.
 */
package com.alritix.android.dynastyTheater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.content.DialogInterface;

import com.alritix.android.app.AppUtils;

final class UpdateConfirmListener extends Lambda<Unit> implements Function2<DialogInterface, Integer, Unit> {
    final DynastyTheaterApplication application;
    final Activity activity;

    UpdateConfirmListener(DynastyTheaterApplication application, Activity activity) {
        // Lambda's constructor takes the arity, 2, which matches Function2's two parameters.
        super(2);
        this.application = application;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(DialogInterface dialog, Integer which) {
        // Any other button skips the market and only closes the dialog.
        if (which.intValue() == DialogInterface.BUTTON_POSITIVE) {
            com.alritix.util.AppUtils.openMarket(this.activity, AppUtils.getPackageName(this.application));
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
