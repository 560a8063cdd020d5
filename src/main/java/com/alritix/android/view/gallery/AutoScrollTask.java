/*
 * A timer task that, on each firing, posts a ScrollRunnable to the gallery so that the page change
 * runs on the view's UI thread.
 */
package com.alritix.android.view.gallery;

import java.util.TimerTask;

public final class AutoScrollTask
	extends TimerTask
{
	AutoScrollTask(GalleryView gallery)
	{
		super();
		this.gallery = gallery;
	}

	final GalleryView gallery;

	/**
	 * 自動輪刷的 run()
	 */
	@Override
	public final void run()
	{
		gallery.post(new ScrollRunnable(this));
	}
}
