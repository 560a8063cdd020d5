/*
 * Runs on the UI thread and moves the gallery's pager one page forward, wrapping back to the first
 * page after the last.
 */
package com.alritix.android.view.gallery;

import androidx.viewpager.widget.ViewPager;

final class ScrollRunnable
			implements Runnable
{
	ScrollRunnable(AutoScrollTask task)
	{
		super();
		this.task = task;
	}

	final AutoScrollTask task;

	@Override
	public final void run()
	{
		ViewPager pager = GalleryView.getPager(task.gallery);
		Integer currentItem = null;

		if (pager != null)
		{
			currentItem = pager.getCurrentItem();
		}

		int count = 0;

		if (pager != null)
		{
			androidx.viewpager.widget.PagerAdapter adapter = pager.getAdapter();

			if (adapter != null)
			{
				count = adapter.getCount();
			}
		}

		if (currentItem != null)
		{
			count = count - 1;
			// count now holds the last index: with 4 pages, item 3 wraps to 0; with no adapter,
			// count is -1, so the next item is 0.
			int nextItem = currentItem < count ? currentItem + 1 : 0;
			task.gallery.setCurrentItem(nextItem);
		}
	}
}
