/*
 * Confirm-dialog callback bound to a MovieDetailView. It reads the trailer URL and context from
 * that view when a button is pressed, not when the dialog is shown.
 */
package com.alritix.android.dynastyTheater.detail;

import android.content.Context;
import android.content.DialogInterface;

import com.alritix.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog callback for MovieDetailView. Only the yes button opens the trailer; any button dismisses
 * the dialog.
 */
final class ViewTrailerListener extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    /**
     * The view whose detail and context are used when the dialog reports a button.
     */
    final MovieDetailView detailView;

    @Override
    public final Unit invoke(Object dialogArg, Object whichArg) {
        DialogInterface dialog = (DialogInterface) dialogArg;
        if (((Number) whichArg).intValue() == DialogInterface.BUTTON_POSITIVE) {
            Context context = this.detailView.getContext();
            // There is no null check here, so getDetail must return a detail or this line throws.
            AppUtils.openUrl(context, this.detailView.getDetail().getTrailer());
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        return Unit.INSTANCE;
    }

    ViewTrailerListener(MovieDetailView detailView) {
        // Arity 2 matches the dialog and button arguments the dialog passes in.
        super(2);
        this.detailView = detailView;
    }
}
