/*
 * Package-private integer constants for horizontal and vertical orientation, plus an array listing
 * both values.
 */
package com.alritix.android.view;

final class ScrollMode
{
	protected ScrollMode()
	{
		
	}
	
	
	public static final int HORIZONTAL = 1;
	public static final int VERTICAL = 2;
	
	@SuppressWarnings("unused")
    private static final int[] ORIENTATION_VALUES = 
		new int[] 
				{
					HORIZONTAL, 
					VERTICAL
				};
}
