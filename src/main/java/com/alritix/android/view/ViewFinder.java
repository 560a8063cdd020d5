/*
 * Looks up a descendant view by id and returns it cast to the type the caller expects.
 */
package com.alritix.android.view;

import android.view.View;

public final class ViewFinder
{
    /**
     * The cast to T is unchecked, so a wrong type fails with ClassCastException where the caller
     * assigns the result, not here; a null parent or an id that is not found returns null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id)
    {
        if (parent != null) 
        {
        	View view = parent.findViewById(id);
        	
        	if (view != null)
        	{
        		return (T) view;
        	}
        }
        
        return null;
    }


    private ViewFinder()
    {

    }

    public static final ViewFinder INSTANCE = new ViewFinder();
}
