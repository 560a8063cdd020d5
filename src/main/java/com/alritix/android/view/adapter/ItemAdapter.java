/*
 * Keeps an ordered list of AdapterItem objects and serves them to a list view. Each row's view is
 * either the recycled view passed in or one made by the item's createView, and the item then gets
 * its position and binds that view. Items are appended once, and each one gets this adapter as its
 * listener when it is added.
 */
package com.alritix.android.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class ItemAdapter<T extends AdapterItem>
        extends BaseAdapter
        implements Listener
{
   public ItemAdapter(Context aContext)
   {
       super();
        context = aContext;
        items = new ArrayList<>();
   }

   public final void addItem(T item)
   {
       // contains compares with equals, so an item equal to one already present is skipped and
       // never gets the listener.
       if (!items.contains(item))
       {
           item.setListener(this);
           items.add(item);
       }
   }


    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
		return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup aParent)
    {
        View view;

        if (position >= 0 && position < items.size())
        {
            // A recycled view is reused as it is, even if a different item created it, so bindView
            // has to cope with that.
            view = convertView;

            if (view == null)
            {
                view = items.get(position).createView(aParent, context);
            }

            items.get(position).setPosition(position);
            items.get(position).bindView(view);
        }
        else
        {
            view = null;
        }

        return view;
    }

    @Override
    public final boolean isEmpty()
    {
        return items.isEmpty();
    }

   private final ArrayList<T> items;
   private final Context context;
}
