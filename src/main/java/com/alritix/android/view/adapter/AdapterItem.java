/*
 * Base for list rows that build and fill their own views; ItemAdapter hands each item a listener
 * when it is added and a position before each bind.
 */
package com.alritix.android.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class AdapterItem
{
	public abstract View createView(ViewGroup parent, Context context);
	/**
	 * Called on every getView, including with a recycled view, so it has to reset everything the
	 * row shows.
	 */
	public abstract void bindView(View view);
 
	
	protected AdapterItem(String label)
	{
		this.label = label;
	}


	protected final String getLabel()
	{
		return label;
	}


	public final void setPosition(final int position)
	{
		this.position = position;
	}


	public final void setListener(Listener listener) 
	{
		// Held weakly, so the item alone does not keep the listener, such as the adapter, from
		// being collected.
		this.listener = new WeakReference<>(listener);
	}

	private String label;
	private int position;
	private WeakReference<Listener> listener;
}
