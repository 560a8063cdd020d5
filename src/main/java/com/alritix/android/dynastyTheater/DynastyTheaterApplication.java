/*
 * Application object that owns the app-wide singletons and the check for a newer release.
 * onAppCreated creates ActivityStack, CrashHandler, WaitingDialog and MovieDatabase where none
 * exists yet, registers itself as a database listener and starts a version check.
 * onForegroundResumed starts another check. A check runs only when a network is available; a
 * positive result arrives in onVersionChecked, which has the top activity show a yes/no prompt
 * handled by UpdateConfirmListener. onAppTerminated dismisses or releases each singleton and sets
 * it back to null, so a later onAppCreated builds fresh ones.
 */
package com.alritix.android.dynastyTheater;

import android.app.Activity;

import com.alritix.android.app.ActivityProvider;
import com.alritix.android.app.ActivityStack;
import com.alritix.android.app.AppApplication;
import com.alritix.android.app.AppUtils;
import com.alritix.android.dynastyTheater.alert.AlertDialogs;
import com.alritix.android.dynastyTheater.alert.AlertType;
import com.alritix.android.dynastyTheater.alert.ButtonType;
import com.alritix.android.dynastyTheater.alert.WaitingDialog;
import com.alritix.android.dynastyTheater.data.MovieDatabase;
import com.alritix.android.dynastyTheater.data.Releasable;
import com.alritix.android.task.TaskManager;
import com.alritix.android.task.VersionCheckListener;
import com.alritix.android.task.VersionCheckTask;
import com.alritix.util.CrashHandler;

public final class DynastyTheaterApplication extends AppApplication  implements Releasable,
                                                                                VersionCheckListener
{
	/**
	 * Called from onAppCreated and onForegroundResumed. The page checked comes from
	 * AppLinks.getPlayStoreUrl, and the result comes back through onVersionChecked on this object.
	 */
	public void startUpdateTask()
	{
	    if(com.alritix.util.AppUtils.isNetworkAvailable(this))
        {
            String curVersion = AppUtils.getVersionName(this);

            // Each call makes a new task and overwrites loadTask, so onAppTerminated can cancel
            // only the task started last.
            loadTask = new VersionCheckTask(curVersion, this, (byte) 0);
            loadTask.execute(AppLinks.getPlayStoreUrl());
        }
    }
	
	
	
	

	@Override
	public final void clearTempDirectory()
	{
		// The base cleanup runs first. Afterwards a TaskManager is built on the app's storage path
		// if none exists.
		super.clearTempDirectory();
		
		// An exception from the storage lookup or from building the TaskManager is dropped.
		// TaskManager.getInstance() then stays null until a later call succeeds.
		try
		{
            String storagePath = AppUtils.getStoragePath(AppUtils.getAppName());

            // create TaskManager if not exist
            if(TaskManager.getInstance() == null)
            {
                TaskManager.setInstance(new TaskManager(this, storagePath, (byte) 0));
            }
		}
		catch (Exception ex)
		{}
	}
	   
	
	//////////// VersionCheckListener implement ////////////////
	
    @Override
    public final void onVersionChecked(boolean aIsNew, String aCurrentVersion)
    {
        // A false result ends here with no prompt. The next check only happens on the next
        // foreground resume.
        if(aIsNew)
        {
         // check if exist
            ActivityStack stack = ActivityStack.getInstance();

            if(stack != null)
            {
                ActivityProvider top = stack.getTopActivity();
                // The stack may be empty. A missing top entry and a null activity both end without
                // a prompt.
                final Activity activity = (top != null) ? top.getCurrentActivity() : null;

                if (activity != null) {
                    AlertDialogs.showStyledAlert(
                            AlertType.CONFIRM_ALERT,
                            ButtonType.BUTTON_YES_NO, getString(R.string.CONFIRM_UPDATE_VERSION),
                            activity, new UpdateConfirmListener(this, activity));
                }
            }
        }
    }

    
    ////////////////////////////////////////////////////////////

	@Override
    protected final void onForegroundResumed()
    {
        super.onForegroundResumed();
        this.startUpdateTask();
    }

    

	// implement Releasable interface //////////////////////////////
	@Override
	public final void release()
	{
		// release TaskManager
		TaskManager taskManager = TaskManager.getInstance();

		// Only the TaskManager is released here; the database and the other singletons are torn
		// down in onAppTerminated.
		if(taskManager != null)
		{
			taskManager.release();
		}
	}



    //////////////////////////////////////////////////////////

    @Override
    public final String getAppName()
    {
        return "DynastyTheater";
    }

    @Override
    public final void onAppCreated()
    {
        // Each singleton is created behind a null check, so repeated calls reuse existing
        // instances instead of replacing them.
        if(ActivityStack.getInstance() == null)
        {
            ActivityStack.setInstance(new ActivityStack((byte) 0));
        }

        if(CrashHandler.getInstance() == null)
        {
            CrashHandler.setInstance(new CrashHandler((byte) 0));
        }


        // create waiting dialog
        if(WaitingDialog.getInstance() == null)
        {
            WaitingDialog.setInstance(new WaitingDialog((byte) 0));
        }

        // create database
        String filesDirPath = AppUtils.getFilesDirPath();

        if(MovieDatabase.getInstance() == null)
        {
            MovieDatabase.setInstance(new MovieDatabase(this, filesDirPath, (byte) 0));
            MovieDatabase database = MovieDatabase.getInstance();

            // The refresh time is set only when this call created the database; an instance that
            // already existed keeps its own value.
            if(database != null)
            {
                // set init refresh time
                database.setRefreshTime("");
            }
        }

        // The database is looked up again so the listener is registered in both cases, whether it
        // was created just now or earlier.
        MovieDatabase database = MovieDatabase.getInstance();

        if(database != null)
        {
            database.addListener(this);
        }

        this.startUpdateTask();
    }

    @Override
    public final void onAppTerminated()
    {
        // release dialog
        WaitingDialog dialog = WaitingDialog.getInstance();

        // The dialog is dismissed before its reference is cleared. Clearing the instance lets the
        // next onAppCreated build a new one.
        if(dialog != null)
        {
            dialog.dismiss();
        }

        WaitingDialog.setInstance(null);


        // release database
        MovieDatabase database = MovieDatabase.getInstance();

        // The database is released before its instance is cleared; TaskManager and ActivityStack
        // below follow the same pattern.
        if(database != null)
        {
            database.release();
        }

        MovieDatabase.setInstance(null);


        // stop background task
        TaskManager taskManager = TaskManager.getInstance();

        if(taskManager != null)
        {
            taskManager.stop();
        }

        TaskManager.setInstance(null);



        ActivityStack stack = ActivityStack.getInstance();

        if(stack != null)
        {
            // Open activities are cleared through the stack before the stack itself is dropped.
            ActivityStack.clearActivities(stack);
        }

        ActivityStack.setInstance(null);


        try
        {
            // cancel(true) may interrupt a running check. A failure inside cancel is ignored, so
            // loadTask is still cleared below.
            if (loadTask != null)
            {
                loadTask.cancel(true);
            }
        }
        catch (Exception e)
        {}

        loadTask = null;
    }

    

    // fileds ///////////////////////////////////////////////////////
    private VersionCheckTask loadTask;
}
