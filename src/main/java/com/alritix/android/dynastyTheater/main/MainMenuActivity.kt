/*
 * Runs the main screen, where halls are paged two per page in a ViewPager with a matching
 * PageControl. createContentView builds the UI, asks for storage permission and decides whether to
 * load fresh data or show what MovieDatabase already holds. loadMovies starts a MovieLoadTask. Its
 * result comes back through onMoviesLoaded, which clears the waiting dialog and refresh spinner,
 * shows any alert, and then always calls bindMovies. The view fields are filled in
 * createContentView and are only used through safe calls.
 */
package com.alritix.android.dynastyTheater.main

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.alritix.android.app.AppApplicationHolder
import com.alritix.android.app.AppUtils
import com.alritix.android.dynastyTheater.BaseActivity
import com.alritix.android.dynastyTheater.DynastyTheaterApplication
import com.alritix.android.dynastyTheater.R
import com.alritix.android.dynastyTheater.alert.AlertType
import com.alritix.android.dynastyTheater.alert.ButtonType
import com.alritix.android.dynastyTheater.alert.MovieSearchHelper
import com.alritix.android.dynastyTheater.alert.WaitingDialog
import com.alritix.android.dynastyTheater.data.MovieDatabase
import com.alritix.android.dynastyTheater.data.MovieInfo
import com.alritix.android.view.PageControl
import com.alritix.android.view.ViewFinder
import com.alritix.android.view.text.MarqueeTextView
import com.alritix.util.AppException
import com.alritix.util.DateFormat
import com.alritix.util.DateFormatter
import java.util.ArrayList
import java.util.Date

class MainMenuActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener,
                         MovieSelectListener, MovieLoadListener
{
    // These are null until createContentView runs, so every later use goes through a safe call.
    private var updateTimeView: TextView? = null
    private var updateTimeTitleView: TextView? = null
    private var viewPager: androidx.viewpager.widget.ViewPager? = null
    private var pageControl: PageControl? = null
    private var swipeRefreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout? = null

    // Held so onDestroy can cancel the most recent load.
    private var movieLoadTask: MovieLoadTask? = null


    // Passes true for the first load, where nothing else shows progress, and false for a
    // pull-to-refresh, whose own spinner is already showing.
    fun loadMovies(showWaitingDialog: Boolean)
    {
        if (showWaitingDialog)
        {
            WaitingDialog.getInstance()?.show(getString(R.string.SEARCHING), this)
        }

        movieLoadTask = MovieLoadTask(this)
        movieLoadTask?.execute()
    }

    // Reads from MovieDatabase, not from the loaded list, and pairs qualifying halls onto pages.
    // Example with halls A(2), B(3), C(2), D(2): A makes page 1 with count 1, B is skipped, C
    // fills page 1 as its second pair and resets count to 0, and D starts page 2 with count 1.
    private fun bindMovies()
    {
        val views: ArrayList<MoviePageView> = ArrayList<MoviePageView>()

        // If there are no halls, the adapter gets an empty list and the page count becomes 0.
        val halls: ArrayList<String>? = MovieDatabase.instance?.halls
        var count: Int = 0
        var pageView: MoviePageView? = null
        var movies: ArrayList<MovieInfo>?

        if (halls != null)
        {
            for (hall in halls)
            {
                movies = MovieDatabase.instance?.getMoviesByHall(hall)

                // show enough 2 movie items in each page
                if (movies != null)
                {
                    // Only halls with exactly two movies are shown; halls with any other count are
                    // skipped without using a page slot.
                    if (movies!!.size == 2)
                    {
                        if (pageView == null)
                        {
                            pageView = MoviePageView(this)
                            pageView.setListener(this)

                            views.add(pageView)
                        }

                        count++

                        if (count == 2)
                        {
                            pageView.bindSecondMovies(movies[0], movies[1])

                            pageView = null
                            count = 0
                        }
                        else
                        {
                            pageView.bindMovies(movies[0], movies[1])
                        }
                    }
                }
            }
        }

        // Count is only ever 0 or 1 here, so this catches a last page that received a single hall.
        if (count % 2 == 1 && pageView != null)
        {
            pageView.reset()
        }

        // A new adapter replaces the old one on every bind, so a refresh rebuilds every page.
        val adapter: MoviePagerAdapter = MoviePagerAdapter(views)

        this.viewPager?.let {
            it.adapter = adapter
        }

        this.pageControl?.applyVisibility()
        this.pageControl?.setPageCount(views.size)

        // The update-time title stays hidden until data has been bound at least once.
        updateTimeTitleView?.visibility = View.VISIBLE
        updateTimeView?.text = MovieDatabase.instance?.refreshTime
    }


    // Runs the first load or first bind, so the pager is filled or a load is started before this
    // view is returned.
    override fun createContentView(parentView: ViewGroup): View
    {
        val inflater: LayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.activity_main_menu, null)

        updateTimeTitleView = ViewFinder.findView(view, R.id.text_update_time_title) as TextView?
        updateTimeTitleView?.visibility = View.INVISIBLE

        updateTimeView = ViewFinder.findView(view, R.id.text_update_time) as TextView?
        viewPager = ViewFinder.findView(view, R.id.view_pager) as androidx.viewpager.widget.ViewPager?
        viewPager?.addOnPageChangeListener(this)

        pageControl = ViewFinder.findView(view, R.id.page_ctrl) as PageControl?
        swipeRefreshLayout = ViewFinder.findView(view, R.id.layout_swipe_refresh) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout?
        swipeRefreshLayout?.setOnRefreshListener(this)

        val marqueeView: MarqueeTextView? = ViewFinder.findView(view, R.id.marquee_view) as MarqueeTextView?
        marqueeView?.text = getString(R.string.MARQUEE_TEXT, AppUtils.getVersionName(this))
        marqueeView?.setupMarquee(windowManager)

        // Asks with request code 0. If permission is already granted, no request is made, so
        // onRequestPermissionsResult and its update-task start are not reached from here.
        val permissions: Array<String> = arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val selfPermission: Int = androidx.core.content.ContextCompat.checkSelfPermission(this, permissions.get(0))
        if (selfPermission != PackageManager.PERMISSION_GRANTED)
        {
            androidx.core.app.ActivityCompat.requestPermissions(this, permissions, 0)
        }

        // Stays false when the network is down, so offline starts always show the cached data.
        var loadFromServer: Boolean = false
        if (com.alritix.util.AppUtils.isNetworkAvailable(this))
        {
            val updateTime: String? = MovieDatabase.instance?.refreshTime

            // A missing or empty refresh time means no usable cache, so it forces a load.
            if (updateTime!= null && updateTime.length > 0)
            {
                try
                {
                    val time: Long? = DateFormatter.parse(updateTime, DateFormat.DATETIME_COMPLETE.getPattern())?.getTime()
                    // Example: a refresh 25 hours ago gives 90,000,000 ms, which is at least
                    // DAY_IN_MILLIS (86,400,000), so it reloads; 23 hours gives 82,800,000 and
                    // binds the cache.
                    val currentTime: Long = Date().getTime()
                    // The data reloads when the stored time is at least a day from now in either
                    // direction, so a clock set back also reloads. An unparsable time throws here,
                    // including on the null assertion, and the catch forces a reload.
                    loadFromServer = Math.abs(currentTime - time!!) >= DateUtils.DAY_IN_MILLIS
                }
                catch (e: Exception)
                {
                    loadFromServer = true
                }
            }
            else
            {
                loadFromServer = true
            }
        }

        // When loading, the bind waits until onMoviesLoaded.
        if (loadFromServer)
        {
            loadMovies(true)
        }
        else
        {
            bindMovies()
        }

        return view
    }

    // Keeps the page indicator in step with swipes.
    override fun onPageSelected(position: Int)
    {
        this.pageControl?.setCurrentPage(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    {
    }

    // A null movie does nothing. An exception from starting the search is turned into a data-error
    // alert instead of leaving this method.
    override fun onMovieSelected(movie: MovieInfo?)
    {
        try
        {
            movie?.let {
                MovieSearchHelper.searchMovie(it, this, MovieLoadCallback(it, this))
            }
        }
        catch (e: Exception)
        {
            showAlert(AlertType.ERROR_ALERT, getString(R.string.DATA_ERROR_NOTICE))
        }
    }

    override fun onPageScrollStateChanged(state: Int)
    {
    }

    // With no connection, the spinner is stopped here because no load will come back to stop it.
    // Otherwise onMoviesLoaded stops it.
    override fun onRefresh()
    {
        if (!MovieSearchHelper.checkInternetConnection(this, false))
        {
            swipeRefreshLayout?.let {
                if (it.isRefreshing)
                {
                    it.isRefreshing = false

                }
            }

            return
        }

        loadMovies(false)
    }

    // Does not call super. It shuts down and clears the application holder instance, then
    // finishes. System.gc only requests a collection.
    override fun onBackPressed()
    {
        AppApplicationHolder.getInstance()?.let { AppApplicationHolder.shutDown(it) }
        AppApplicationHolder.setInstance(null)

        System.gc()
        this.finish()
    }

    // Cancels any load still held and drops the reference.
    override fun onDestroy()
    {
        super.onDestroy()

        movieLoadTask?.cancel(true)
        movieLoadTask = null
    }

    override fun onPostCreate(savedInstanceState: Bundle?)
    {
        super.onPostCreate(savedInstanceState)
    }

    // Checks the connection before asking for confirmation. The answer goes to an
    // ExitConfirmListener built with this activity.
    fun onRefreshClick(view: View)
    {
        if (!MovieSearchHelper.checkInternetConnection(this, true))
        {
            return
        }

        this.showStyledAlert(AlertType.CONFIRM_ALERT, ButtonType.BUTTON_YES_NO, getString(R.string.CONFIRM_REFRESH_DATA),
                ExitConfirmListener(this))
    }

    // Only the first result is checked, matching the single permission requested. An empty result
    // array starts nothing.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            (getApplication() as DynastyTheaterApplication).startUpdateTask()
        }
    }

    // Unlike onRefreshClick, no connection check happens before the confirmation. The answer goes
    // to a ClearCacheConfirmListener.
    fun onWebSiteClick(view: View)
    {
        showStyledAlert(AlertType.CONFIRM_ALERT, ButtonType.BUTTON_YES_NO, getString(R.string.CONFIRM_OPEN_WEB_SITE),
                ClearCacheConfirmListener(this))
    }

    // A non-empty list raises no alert, an empty list raises a warning, and null logs the
    // exception and warns. In every case the pager is rebuilt from MovieDatabase afterwards.
    public override fun onMoviesLoaded(movies: ArrayList<MovieInfo>?, exception: Exception?)
    {
        WaitingDialog.getInstance()?.dismiss()

        swipeRefreshLayout?.let {
            if (it.isRefreshing)
            {
                it.isRefreshing = false

            }
        }

        if (movies != null)
        {
            if (movies!!.isEmpty())
            {
                showAlert(AlertType.WARNING_ALERT, getString(R.string.SEARCH_EMPTY_NOTICE))
            }
        }
        else
        {
            if (exception != null)
            {
                com.alritix.util.AppUtils.logThrowable(exception, this.javaClass)
            }

            // An AppException selects the network-permission notice; any other exception, or none,
            // selects the search-failed notice.
            showAlert(AlertType.WARNING_ALERT, getString(if (exception != null && exception is AppException) R.string.NETWORK_PERMISSION_NOTICE else R.string.SEARCH_FAILED_NOTICE))
        }

        bindMovies()
    }


    companion object
    {
        // @JvmStatic lets Java callers use MainMenuActivity.showAlert directly. It only forwards
        // to the given activity's own showAlert.
        @JvmStatic
        fun showAlert(activity: MainMenuActivity, type: AlertType, message: String?)
        {
            activity.showAlert(type, message)
        }
    }
}
