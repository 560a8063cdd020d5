/*
 * One shared one-argument function that casts its argument to Releasable and calls release on it.
 * An argument that isn't Releasable fails the cast with a ClassCastException.
 */
package com.alritix.android.dynastyTheater.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReleaseReferenceAction extends Lambda implements Function1 {
    public static final ReleaseReferenceAction instance = new ReleaseReferenceAction();

    ReleaseReferenceAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object aReference) {
        Releasable reference = (Releasable) aReference;
        reference.release();
        return Unit.INSTANCE;
    }
}
