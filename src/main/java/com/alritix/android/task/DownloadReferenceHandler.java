package com.alritix.android.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DownloadReferenceHandler extends Lambda<Unit> implements Function1<Object, Unit>
{
    final String[] urls;
    
    DownloadReferenceHandler(final String[] urls)
    {
        super(1);
        this.urls = urls;
    }
    
    @Override
    public final Unit invoke(final Object o)
    {
        // Only checks that the reference is non-null; urls is not read here.
        Intrinsics.checkParameterIsNotNull((Object)((DownloadObserver)o), "aReference");
        return Unit.INSTANCE;
    }
}
