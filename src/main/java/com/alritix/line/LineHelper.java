/*
 * Checks whether the app named by LINE_PACKAGE is installed and sends plain text to it. The two
 * calls are independent: isLineInstalled lets a caller test for the app before sending, since the
 * send throws when nothing can take the text.
 */
package com.alritix.line;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Hands text to the LINE app, which is another program on the device.
 */
public final class LineHelper
{
	private static final String LINE_PACKAGE = "jp.naver.line.android";

	private LineHelper()
	{
	}

	public static boolean isLineInstalled(Context aContext)
	{
		try
		{
			// Flags 0 ask for no extra package details; only whether the lookup succeeds matters.
			aContext.getPackageManager().getPackageInfo(LINE_PACKAGE, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	// Throws ActivityNotFoundException when LINE takes no shared text.
	public static void sendLineMessage(Context aContext, String aMessage)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Naming the package limits the intent to that one app, so no other app can take it.
		intent.setPackage(LINE_PACKAGE);
		intent.putExtra(Intent.EXTRA_TEXT, aMessage);
		aContext.startActivity(intent);
	}
}
