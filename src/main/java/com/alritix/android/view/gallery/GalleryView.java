package com.alritix.android.view.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.n;

import com.alritix.android.app.AppUtils;
import com.alritix.android.view.PageControl;

import java.util.TimerTask;

public final class GalleryView
	extends RelativeLayout
	implements n
{
	public GalleryView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Both constructors build the child views immediately.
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
			pager.a(item, false);
		}
	}


	/**
	 * Static accessor that lets ScrollRunnable reach the private pager.
	 */
	public static final ViewPager getPager(GalleryView aGallery)
	{
		return aGallery.pager;
	}


	private final void initViews(Context context)
	{
		/** page control **/
		pageControl = new PageControl(context, 0, 2, null);
		if (pageControl != null)
		{
			// This fixed id is what the pager's ABOVE rule refers to; both must use 999.
			pageControl.setId(999);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The page control sits at the bottom with a 3 dp top margin.
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.topMargin = AppUtils.dpToPx(context, 3.0F);
		addView(pageControl, params);

		/** pager view **/
		pager = new ViewPager(context);
		if (pager != null)
		{
			pager.a(this);
		}
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The pager fills the space above the page control.
		params1.addRule(ABOVE, 999);
		addView(pager, params1);
	}

	/**
	 * page change callbacks of the pager
	 */
	@Override
	public final void a(int i, float v) {}

	@Override
	public final void a(int position)
	{
		if (pageControl != null)
		{
			// When circular, the position wraps onto the page count, e.g. position 7 with 3 pages
			// shows page 1.
			pageControl.setCurrentPage(circular ? position % pageControl.getPageCount() : position);
		}
	}

	@Override
	public final void b(int i) {}

	private ViewPager pager;
	private PageControl pageControl;
	private boolean circular;
	private final TimerTask autoScrollTask = new AutoScrollTask(this);
}
