/*
 * Dispatches an index from a two-argument callback to MovieSectionView: 0 calls callPhone, 1 calls
 * shareByLine, and any other index does nothing. The first argument is ignored.
 */
package com.alritix.android.dynastyTheater.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class SectionTabSelectListener extends Lambda<Unit> implements Function2<Object, Object, Unit>
{
    final MovieSectionView view;
    
    SectionTabSelectListener(MovieSectionView view)
    {
        super(2);
        this.view = view;
    }
    
    @Override
    public final Unit invoke(Object dialogArg, Object indexArg)
    {
        // The index arrives as a boxed Number and is unboxed with intValue(), so a null index
        // would throw.
        switch (((Number)indexArg).intValue())
        {
            case 0:
            {
                MovieSectionView.callPhone(view);
                break;
            }
            case 1:
            {
                MovieSectionView.shareByLine(view);
                break;
            }
        }
        
        return Unit.INSTANCE;
    }
}
