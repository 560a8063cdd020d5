/*
 * Drives MainMenuActivity under Robolectric against a StubServer. The tests cover the first load,
 * reuse of stored movies, reloads on stale times, pull-to-refresh, the confirm alerts, paging
 * dots, load failures and the back button. Most tests share MovieDatabase state across several
 * activity starts in one test: an early start fills the database while the server is up, and later
 * starts run with the server closed or offline. The start helper waits on the task named
 * movieLoadTask, so the pager is built before any assertion runs.
 */
package com.alritix.android.dynastyTheater.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alritix.android.app.ActivityStack;
import com.alritix.android.dynastyTheater.AppTests;
import com.alritix.android.dynastyTheater.R;
import com.alritix.android.dynastyTheater.alert.WaitingDialog;
import com.alritix.android.dynastyTheater.data.MovieDatabase;
import com.alritix.android.view.PageControl;
import com.alritix.android.task.TaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest extends AppTests {

    /**
     * Builds and sets up a fresh activity, then blocks until its movieLoadTask finishes, so the
     * pages and the stored data are ready.
     */
    private MainMenuActivity start() throws Exception {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        awaitTask(activity, "movieLoadTask");
        return activity;
    }

    private static ViewPager pager(MainMenuActivity activity) {
        return activity.findViewById(R.id.view_pager);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartOnlineLoadsStoresAndPagesTheHalls() throws Exception {
        try (StubServer server = server(null, null)) {
            // Built without start() so that the waiting dialog can be checked while the load is
            // still running.
            MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
            Dialog waiting = ShadowDialog.getLatestDialog();
            assertTrue(waiting.isShowing());
            assertEquals("Searching…", text(waiting.findViewById(R.id.text_title).getRootView(), R.id.text_title));

            awaitTask(activity, "movieLoadTask");
            assertFalse(waiting.isShowing());
            MovieDatabase database = MovieDatabase.getInstance();
            assertEquals(6, database.getHalls().size());
            // five halls hold two movies: two a page, the last page one hall with its second section reset
            assertEquals(3, pager(activity).getAdapter().getCount());
            PageControl dots = activity.findViewById(R.id.page_ctrl);
            assertEquals(3, dots.getPageCount());
            // Position 2 is the third and last page. instantiateItem builds its view so that both
            // sections can be inspected.
            MoviePageView last = (MoviePageView) pager(activity).getAdapter().instantiateItem(pager(activity), 2);
            assertEquals(View.VISIBLE, last.findViewById(R.id.view_movie_1).findViewById(R.id.layout_section).getVisibility());
            assertEquals(View.INVISIBLE, last.findViewById(R.id.view_movie_2).findViewById(R.id.layout_section).getVisibility());
            // The update-time label shows exactly the refresh time the database stored for this
            // load.
            assertEquals(database.getRefreshTime(), text(activity.getWindow().getDecorView(), R.id.text_update_time));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.text_update_time_title).getVisibility());
        }
    }

    @Test
    public void againWithinADayOrOfflineShowsTheStoredMovies() throws Exception {
        try (StubServer server = server(null, null)) {
            // This first run fills the database while the server is up. The activity is finished
            // before the server closes.
            start().finish();
        }
        // the server is gone: a fetch would fail with an alert
        MainMenuActivity again = start();
        // No alert appears, so no fetch was tried: a fetch with the server gone would have raised
        // one.
        assertNull(alertMessage());
        assertEquals(3, pager(again).getAdapter().getCount());

        // An empty refresh time no longer blocks a reload, but offline the activity still shows
        // the stored movies without an alert.
        MovieDatabase.getInstance().setRefreshTime("");
        offline();
        MainMenuActivity offline = start();
        assertNull(alertMessage());
        assertEquals(3, pager(offline).getAdapter().getCount());
    }

    @Test
    public void refreshTimeADayOldOrUnreadableReloads() throws Exception {
        try (StubServer server = server(null, null)) {
            start();
            // One old date and one string that cannot be read as a date. Each one must trigger a
            // reload, which replaces the stored time.
            for (String time : new String[] {"2020-01-01 00:00:00", "yesterday"}) {
                MovieDatabase.getInstance().setRefreshTime(time);
                start();
                assertNotEquals(time, MovieDatabase.getInstance().getRefreshTime());
            }
        }
    }

    @Test
    public void pullToRefreshReloadsOnlineAndStopsOffline() throws Exception {
        try (StubServer server = server(null, null)) {
            MainMenuActivity activity = start();
            SwipeRefreshLayout swipe = activity.findViewById(R.id.layout_swipe_refresh);
            Dialog waiting = ShadowDialog.getLatestDialog();
            String before = MovieDatabase.getInstance().getRefreshTime();
            // The refresh time is kept to the second, so a one-second wait makes the reloaded time
            // differ from the one before.
            Thread.sleep(1000);

            swipe.setRefreshing(true);
            activity.onRefresh();
            // A swipe refresh opens no new dialog: the latest dialog is still the hidden one from
            // the first load.
            assertTrue(ShadowDialog.getLatestDialog() == waiting && !waiting.isShowing());
            awaitTask(activity, "movieLoadTask");
            assertFalse(swipe.isRefreshing());
            assertNotEquals(before, MovieDatabase.getInstance().getRefreshTime());

            // Offline, a swipe shows a toast instead of loading and stops the spinner at once.
            offline();
            swipe.setRefreshing(true);
            activity.onRefresh();
            assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
            assertFalse(swipe.isRefreshing());
        }
    }

    @Test
    public void refreshButtonConfirmsThenReloadsWithTheDialog() throws Exception {
        try (StubServer server = server(null, null)) {
            MainMenuActivity activity = start();
            Button refresh = findButton(activity, "Refresh");

            click(refresh);
            assertEquals("Reload the showtimes?", alertMessage());
            // The negative button closes the alert and starts no load.
            clickAlert(DialogInterface.BUTTON_NEGATIVE);
            assertNull(alertMessage());
            assertFalse(WaitingDialogShowing());

            click(refresh);
            // The positive button closes the alert and shows the waiting dialog until
            // movieLoadTask ends.
            clickAlert(DialogInterface.BUTTON_POSITIVE);
            assertNull(alertMessage());
            assertTrue(WaitingDialogShowing());
            awaitTask(activity, "movieLoadTask");
            assertFalse(WaitingDialogShowing());
        }
    }

    @Test
    public void websiteButtonConfirmsThenOpensTheWebsite() throws Exception {
        // No server is running here. The website alert needs no network, and the stored or empty
        // data does not matter to it.
        MainMenuActivity activity = start();
        click(findButton(activity, "Website"));
        assertEquals("Open the theater's website?", alertMessage());
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.show-venue.example/", intent.getDataString());
    }

    @Test
    public void swipingPagesMovesTheSelectedDot() throws Exception {
        try (StubServer server = server(null, null)) {
            MainMenuActivity activity = start();
            ViewGroup dots = activity.findViewById(R.id.page_ctrl);
            // Selecting page 1 of the three pages must move the selected image to the second dot
            // only.
            pager(activity).setCurrentItem(1);
            for (int i = 0; i < 3; i++) {
                // The dot drawable's source resource id tells a selected dot from an unselected
                // one.
                int dot = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
                assertEquals(i == 1 ? R.drawable.page_selected : R.drawable.page_unselected, dot);
            }
        }
    }

    @Test
    public void loadFailuresWarnAndKeepTheStoredMovies() throws Exception {
        try (StubServer server = server(null, null)) {
            start();
        }
        // Clearing the time forces a fetch. With the server closed it fails with an alert, and the
        // three stored pages stay.
        MovieDatabase.getInstance().setRefreshTime("");
        MainMenuActivity failed = start();
        assertEquals("The showtimes could not be loaded.", alertMessage());
        assertEquals(3, pager(failed).getAdapter().getCount());

        // Here the server answers with an empty movie list. That gives its own alert and leaves
        // the pager with no pages.
        try (StubServer server = server("movies.json", "[]")) {
            MovieDatabase.getInstance().setRefreshTime("");
            MainMenuActivity empty = start();
            assertEquals("No showtimes were found.", alertMessage());
            assertEquals(0, pager(empty).getAdapter().getCount());
        }
    }

    @Test
    public void backShutsTheAppDown() throws Exception {
        MainMenuActivity activity = start();
        // Back finishes the activity and tears down every app singleton, which the null checks
        // below confirm.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(WaitingDialog.getInstance());
        assertNull(MovieDatabase.getInstance());
        assertNull(TaskManager.getInstance());
        assertNull(ActivityStack.getInstance());
    }

    /**
     * A dialog counts as the waiting dialog only when it holds a progress bar, which tells it
     * apart from the confirm alerts.
     */
    private static boolean WaitingDialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.progress_bar) != null;
    }

    /**
     * Finds the button by its visible label anywhere in the activity's window.
     */
    private static Button findButton(MainMenuActivity activity, String label) {
        return (Button) viewWithText(activity.getWindow().getDecorView(), label);
    }
}
