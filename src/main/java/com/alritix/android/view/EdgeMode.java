/*
 * Integer constants for the start and end edges; SlideLayout starts its state at START.
 */
package com.alritix.android.view;

public final class EdgeMode
{
	protected EdgeMode()
	{
		
	}
	
	
	public static final int START = 1;
	public static final int END = 2;
	
	@SuppressWarnings("unused")
    private static final int[] EDGE_VALUES = 
		new int[] 
				{
					START, 
					END
				};
}
