/*
 * Supplies a ViewPager with a fixed list of prebuilt MoviePageView pages, using each page view
 * itself as its key object. instantiateItem adds the view at the given position to the pager and
 * returns it, destroyItem removes it, and isViewFromObject compares by identity. A null list
 * yields a count of zero.
 */
package com.alritix.android.dynastyTheater.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MoviePagerAdapter extends PagerAdapter
{
    private final ArrayList<MoviePageView> views;
    
    public MoviePagerAdapter(final ArrayList<MoviePageView> views)
    {
        this.views = views;
    }
    
    @Override
    public final Object instantiateItem(final ViewGroup viewGroup, final int position)
    {
        Intrinsics.checkParameterIsNotNull(viewGroup, "container");
        // A null list throws a NullPointerException here, while getCount reports zero pages for
        // it.
        if (this.views == null)
        {
            Intrinsics.throwNpe();
        }
        ((ViewPager)viewGroup).addView(this.views.get(position), 0);
        final Object value = this.views.get(position);
        Intrinsics.checkExpressionValueIsNotNull(value, "_views[position]");
        return value;
    }
    
    @Override
    public final void destroyItem(final ViewGroup viewGroup, final int position, final Object object)
    {
        Intrinsics.checkParameterIsNotNull(viewGroup, "container");
        Intrinsics.checkParameterIsNotNull(object, "view");
        ((ViewPager)viewGroup).removeView((MoviePageView)object);
    }
    
    @Override
    public final boolean isViewFromObject(final View view, final Object object)
    {
        Intrinsics.checkParameterIsNotNull(view, "aArg0");
        Intrinsics.checkParameterIsNotNull(object, "aArg1");
        // Identity works because instantiateItem returns the page view itself as the page's key.
        return view == object;
    }
    
    @Override
    public final int getCount()
    {
        final ArrayList<MoviePageView> views = this.views;
        return (views != null) ? views.size() : 0;
    }
}
