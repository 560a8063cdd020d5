/*
 * A list row for one share target. The label goes to AdapterItem, the row is the platform's
 * single-line text layout, and binding writes the label into that TextView. Equality and hash use
 * only key, so two items with one key but different labels count as the same.
 */
package com.alritix.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A share target row that shows its label. Items with the same key are equal, so an adapter
 * holds each target once.
 */
public final class ShareItem extends AdapterItem
{
	public ShareItem(String key, String label)
	{
		super(label);
		this.key = key;
	}


	@Override
	public View createView(ViewGroup parent, Context context)
	{
		return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
	}

	@Override
	public void bindView(View view)
	{
		((TextView) view).setText(getLabel());
	}

	@Override
	public boolean equals(Object other)
	{
		// key must not be null, because both equals and hashCode call methods on it.
		return other instanceof ShareItem && key.equals(((ShareItem) other).key);
	}

	@Override
	public int hashCode()
	{
		return key.hashCode();
	}

	private final String key;
}
