/*
 * A layout that stacks a ViewPager above a page indicator and turns its pages on its own.
 * initViews adds the indicator at the bottom, then adds the pager placed above it through their
 * shared id. The pager reports page and adapter changes back to this view, which updates the
 * indicator's current page and page count. While the view is attached to a window, a Timer fires
 * every five seconds, and each firing moves the pager to its next page through AutoScrollTask and
 * ScrollRunnable.
 */
package com.alritix.android.view.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alritix.android.app.AppUtils;
import com.alritix.android.view.PageControl;

import java.util.Timer;
import java.util.TimerTask;

public final class GalleryView
	extends RelativeLayout
	implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener
{
	public GalleryView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews(context);
	}


	public GalleryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}


	public final void setCurrentItem(int item)
	{
		if (pager != null)
		{
			// Jumps straight to the page without the smooth scroll animation.
			pager.setCurrentItem(item, false);
		}
	}


	public static final ViewPager getPager(GalleryView aGallery)
	{
		return aGallery.pager;
	}


	private final void initViews(Context context)
	{
		/** page control **/
		pageControl = new PageControl(context);
		if (pageControl != null)
		{
			// The pager's ABOVE rule refers to this id, so the two values must stay equal.
			pageControl.setId(999);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.topMargin = AppUtils.dpToPx(context, 3.0F);
		addView(pageControl, params);

		/** pager view **/
		pager = new ViewPager(context);
		if (pager != null)
		{
			pager.addOnPageChangeListener(this);
			pager.addOnAdapterChangeListener(this);
		}
		RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pagerParams.addRule(ABOVE, 999);
		addView(pager, pagerParams);
	}

	/**
	 * page change callbacks of the pager
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(int position)
	{
		if (pageControl != null)
		{
			// When circular is true, position 7 with 5 pages shows page 2; otherwise the position
			// is passed on unchanged.
			pageControl.setCurrentPage(circular ? position % pageControl.getPageCount() : position);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}

	/**
	 * The page control gets the page count of each adapter set on the pager.
	 */
	@Override
	public final void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter)
	{
		if (newAdapter != null)
		{
			// When the adapter is removed (null), the indicator keeps its previous page count.
			pageControl.setPageCount(newAdapter.getCount());
		}
	}

	/**
	 * Pages turn by themselves while the gallery is in a window. A cancelled task can't run again,
	 * so each attach schedules a new one.
	 */
	@Override
	protected final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		autoScrollTask = new AutoScrollTask(this);
		timer = new Timer();
		// The first firing comes after 5000 ms, and later firings follow every 5000 ms.
		timer.schedule(autoScrollTask, AUTO_SCROLL_PERIOD, AUTO_SCROLL_PERIOD);
	}

	@Override
	protected final void onDetachedFromWindow()
	{
		// Cancelling the timer stops any further firings of this attach's task.
		timer.cancel();
		super.onDetachedFromWindow();
	}

	private static final long AUTO_SCROLL_PERIOD = 5000L;
	private Timer timer;
	private ViewPager pager;
	private PageControl pageControl;
	private boolean circular;
	private TimerTask autoScrollTask;
}
