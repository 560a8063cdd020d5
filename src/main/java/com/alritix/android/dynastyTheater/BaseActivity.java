/*
 * Base for the app's screens. On creation each activity registers with the shared ActivityStack,
 * wraps the view from createContentView in an ExtendedFrameLayout and makes that frame its
 * content. On destruction it leaves the stack again. The stack reaches an activity through
 * getCurrentActivity, which is how the application finds a screen to host its update prompt. The
 * alert helpers forward to AlertDialogs with this activity as host, and the soft keyboard is
 * hidden on every start and on destroy.
 */
package com.alritix.android.dynastyTheater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alritix.android.app.ActivityProvider;
import com.alritix.android.app.ActivityStack;
import com.alritix.android.dynastyTheater.alert.AlertDialogs;
import com.alritix.android.dynastyTheater.alert.AlertType;
import com.alritix.android.dynastyTheater.alert.ButtonType;
import com.alritix.android.view.ExtendedFrameLayout;
import com.alritix.util.AppUtils;

public abstract class BaseActivity extends FragmentActivity
                                    implements ActivityProvider
{
	/**
	 * Subclasses build their layout here and get the frame as root. onCreate adds the returned
	 * view to that frame; returning null leaves the activity with no content view.
	 */
	protected abstract View createContentView(ViewGroup root);


	/********** AlertMessage **********/

	protected final void showStyledAlert(AlertType aType,
                                        ButtonType aStyle,
                                        String aMessage,
									                      Function2<? super DialogInterface, ? super Integer, Unit> aClicked)
	{
	    AlertDialogs.showStyledAlert(aType, aStyle, aMessage, this, aClicked);
    }
	
	protected final void showAlert(AlertType aType, String aMessage)
	{
        AlertDialogs.showAlert(aType, aMessage, this);
    }

	
	
	@Override
	public final Activity getCurrentActivity()
	{
		// ActivityStack hands out its entries as ActivityProviders. Returning this lets
		// DynastyTheaterApplication.onVersionChecked reach the top screen and show the update
		// prompt on it.
		return this;
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		
		ActivityStack stack = ActivityStack.getInstance();
		
		// Registration is skipped when no stack exists, for instance after onAppTerminated has
		// cleared it.
		if(stack != null)
		{
			stack.addActivity(this);
		}
		
		
		// contentView is set before createContentView runs, even when that call returns null, so
		// onStart and onDestroy always have a frame to pass to hideKeyboard.
		this.contentView = new ExtendedFrameLayout(this);

		// root view
		View view = createContentView(contentView);

		// With a null view nothing is added and setContentView is never called.
		if (view != null)
		{
			contentView.addView(view);
			contentView.setFadingEdgeLength(0);
			contentView.setVerticalFadingEdgeEnabled(false);
			contentView.setFocusable(true);
			contentView.setFocusableInTouchMode(true);

			setContentView(contentView);
		}
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		ActivityStack stack = ActivityStack.getInstance();
		
		if(stack != null)
		{
			stack.removeActivity(this);
		}
		
		
		AppUtils.hideKeyboard(this, contentView);
	}
	
	@Override
	public void onLowMemory()
	{
	    super.onLowMemory();
	    System.gc();
	}



    @Override
    protected void onStart()
    {
        // Runs on every start, including each return from the background, not only the first.
        super.onStart();

        // hide soft input all the time when activity start
        AppUtils.hideKeyboard(this, contentView);
    }
	


	// FIELDS /////////////////////////////////////////////////////////////////////////////
	protected ExtendedFrameLayout contentView;
}
