/*
 * A one-argument callback whose only work is to cast its argument to DownloadObserver and throw if
 * it is null. The cast throws ClassCastException for any other type.
 */
package com.alritix.android.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DownloadReferenceHandler extends Lambda<Unit> implements Function1<Object, Unit>
{
    final String[] parameters;
    
    DownloadReferenceHandler(final String[] parameters)
    {
        super(1);
        this.parameters = parameters;
    }
    
    @Override
    public final Unit invoke(final Object aReference)
    {
        // Only checks that the reference is non-null; parameters is not read here.
        Intrinsics.checkParameterIsNotNull((DownloadObserver)aReference, "aReference");
        return Unit.INSTANCE;
    }
}
