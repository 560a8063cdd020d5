/*
 * An infix check on whether one dotted version string is numerically greater than another,
 * compared part by part.
 */
package com.alritix.util

/**
 * check version number is greater than other
 */
infix fun String.isVersionGreater(aComparee: String) : Boolean
{
	if (this.isEmpty())
	{
		return false
	}

	if (aComparee.isEmpty())
	{
		return false
	}
	
	val current = this.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
	val other = aComparee.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
	var compared = false
	var i = 0
	var result: Int
	
	do
	{
		// Each part must parse as an Int after trimming, or toInt throws a NumberFormatException.
		val a = current[i].trim({ it <= ' ' }).toInt()
		if (other.size > i)
		{
			val b = other[i].trim({ it <= ' ' }).toInt()
			result = if (a > b)
					 {
			            1
					 }
					 else if (a < b)
					 {
			            -1
					 }
					 else
                     {
			            0
					 }

			if (result != 0)
			{
				compared = true
			}

			i++
		}
		else
        {
			// the other version has fewer parts, so this one is greater
			compared = true
			result = 1
		}
	}
	// For example, "1.10" against "1.9" stops at 10 > 9 and gives true, while "1.2" against
	// "1.2.3" ends with result 0 and gives false.
	while (i < current.size && !compared)

	return result == 1
}
