/*
 * Holds the icon, title and subtitle views of one row, read and written through getters and
 * setters; each field stays null until it is set.
 */
package com.alritix.android.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemHolder
{
	public final ImageView getIcon()
	{
		return icon;
	}

	public final void setIcon(ImageView icon)
	{
		this.icon = icon;
	}

	public final TextView getTitle()
	{
		return title;
	}

	public final void setTitle(TextView title)
	{
		this.title = title;
	}

	public final TextView getSubtitle()
	{
		return subtitle;
	}

	public final void setSubtitle(TextView subtitle)
	{
		this.subtitle = subtitle;
	}

	private ImageView icon;
	private TextView title;
	private TextView subtitle;
}
