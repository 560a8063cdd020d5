/*
 * Opens MainMenuActivity, finds hall 1's section and taps its first movie or its share icon,
 * checking which intent or alert follows. A detail fetch runs in the background, so taps are
 * followed by idleUntil until an activity start appears. The server is often closed once the
 * section is found, to test stored details, failure fallbacks and offline alerts. The detail
 * screen test builds MovieDetailActivity from the intent a tap produced, then taps its trailer,
 * its intro link and its video image.
 */
package com.alritix.android.dynastyTheater.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alritix.android.dynastyTheater.AppTests;
import com.alritix.android.dynastyTheater.R;
import com.alritix.android.dynastyTheater.data.MovieDatabase;
import com.alritix.android.dynastyTheater.detail.MovieDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

/** Tapping a movie, its detail screen, and sharing a hall's showtimes. */
@RunWith(RobolectricTestRunner.class)
public class MovieSelectionTest extends AppTests {

    /**
     * The shared text is the hall title, then each movie's name followed by its showtimes, one
     * item per line.
     */
    private static final String SHARED = "Hall 1\nThe Long Harbour\n10:30\n13:10\n15:50\nPaper Lanterns\n11:00\n14:20";

    /** The first page's first section: hall 1, with The Long Harbour (m01) and Paper Lanterns. */
    private View firstSection() throws Exception {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        awaitTask(activity, "movieLoadTask");
        // Forgets activity starts queued during setup, so the next started intent is the one a tap
        // produces.
        shadowOf(app).clearNextStartedActivities();
        View view = viewWithText(activity.getWindow().getDecorView(), "Hall 1");
        // Walks up from the "Hall 1" label until it reaches the section view that contains it.
        while (!(view instanceof MovieSectionView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private Intent tapFirstMovie(View section) throws Exception {
        click(section.findViewById(R.id.layout_section_movie_1));
        // The tap may fetch the detail in the background, so the looper is idled until an activity
        // start is queued.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return nextStarted();
    }

    @Test
    public void tappingAMovieFetchesStoresAndOpensItsDetail() throws Exception {
        try (StubServer server = server(null, null)) {
            View section = firstSection();
            click(section.findViewById(R.id.layout_section_movie_1));
            // The waiting dialog is up while the detail is being fetched.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent intent = nextStarted();
            assertEquals(MovieDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("m01", intent.getStringExtra(MovieDetailActivity.getMovieIdKey()));
            assertEquals("1", intent.getStringExtra(MovieDetailActivity.getHallIdKey()));
            // The fetched detail is stored before the detail screen opens.
            assertTrue(MovieDatabase.getInstance().hasMovieDetail("m01"));
        }
        // stored now: the server is not asked again
        View section = firstSection();
        // The server is closed here, yet the tap still opens the detail screen from the stored
        // detail.
        Intent again = tapFirstMovie(section);
        assertEquals(MovieDetailActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void aFailedDetailFetchOpensTheMovieIdAsAUrlAndOfflineTellsTheUser() throws Exception {
        View section;
        try (StubServer server = server(null, null)) {
            section = firstSection();
        }
        assertEquals("http://m01", tapFirstMovie(section).getDataString());
        offline();
        click(section.findViewById(R.id.layout_section_movie_1));
        // Offline, the tap gives an alert and starts nothing.
        assertEquals("No internet connection.", alertMessage());
        assertNull(nextStarted());
    }

    @Test
    public void aMovieWithNoDetailOnTheServerEndsTheSearchAndOpensItsIdAsAUrl() throws Exception {
        try (StubServer server = server("details.json", "[]")) {
            assertEquals("http://m01", tapFirstMovie(firstSection()).getDataString());
            // When the server has no detail for the movie, the waiting dialog is dismissed as
            // well.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDetailScreenShowsTheMovieAndConfirmsTrailerAndLinks() throws Exception {
        Intent detail;
        try (StubServer server = server(null, null)) {
            detail = tapFirstMovie(firstSection());
        }
        // The intent from the tap carries the movie and hall ids that the detail screen reads.
        MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, detail).setup().get();
        assertEquals("Hall 1", text(activity.findViewById(R.id.text_hall)));
        assertEquals("The Long Harbour", text(activity.findViewById(R.id.text_name)));
        TextView rating = activity.findViewById(R.id.row_rating).findViewById(R.id.text_value);
        assertEquals("G", text(rating));
        // A G rating is drawn in opaque green.
        assertEquals(0xFF008000, rating.getCurrentTextColor());
        assertEquals("112 min", text(activity.findViewById(R.id.row_length).findViewById(R.id.text_value)));
        assertEquals("Ana Ruiz", text(activity.findViewById(R.id.row_director).findViewById(R.id.text_value)));
        assertEquals("Tom Hale, Mei Lin", text(activity.findViewById(R.id.row_actor).findViewById(R.id.text_value)));
        TextView intro = activity.findViewById(R.id.row_intro).findViewById(R.id.text_value);
        assertEquals("The Long Harbour opens this week.\n\nTickets at the box office site.", text(intro));

        tapWord(activity.getWindow().getDecorView(), "Trailer");
        assertEquals("Watch the trailer?", alertMessage());
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        // Confirming the trailer opens its trailer URL, built from the movie id.
        assertEquals("http://trailers.show-venue.example/m01", nextStarted().getDataString());

        // a tap on the intro's link
        Spanned text = (Spanned) intro.getText();
        // Two characters past the link's start, so the tap falls inside the link and not on its
        // edge.
        int offset = text.getSpanStart(text.getSpans(0, text.length(), URLSpan.class)[0]) + 2;
        Layout layout = intro.getLayout();
        // The x of that character plus the left padding gives the view-relative x. The line top
        // plus the top padding plus one pixel places y just inside the line.
        float x = layout.getPrimaryHorizontal(offset) + intro.getTotalPaddingLeft();
        float y = layout.getLineTop(layout.getLineForOffset(offset)) + intro.getTotalPaddingTop() + 1;
        long now = SystemClock.uptimeMillis();
        // The tap is sent as a single up event straight to the intro view.
        intro.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("Open the theater's website?", alertMessage());
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://www.show-venue.example/", nextStarted().getDataString());

        offline();
        // Offline, the video image gives the no-connection alert and starts nothing.
        click(activity.findViewById(R.id.image_video));
        assertEquals("No internet connection.", alertMessage());
        assertNull(nextStarted());
    }

    @Test
    public void shareListsSmsAndLine() throws Exception {
        View section;
        try (StubServer server = server(null, null)) {
            section = firstSection();
        }
        tapWord(section, "Share");
        // The share list has two items: index 0 is SMS and index 1 is LINE.
        assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getAdapter().getCount());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent sms = nextStarted();
        // The SMS intent uses the SMS content type and carries the whole shared text as sms_body.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(SHARED, sms.getStringExtra("sms_body"));

        click(section.findViewById(R.id.image_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // With no LINE package installed, choosing LINE only shows an alert.
        assertEquals("LINE is not installed.", alertMessage());

        // Registers a package under LINE's name in the shadow package manager, so the installed
        // check finds it.
        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        shadowOf(app.getPackageManager()).installPackage(line);
        click(section.findViewById(R.id.image_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent sent = nextStarted();
        // The send intent is aimed at that package and carries the same text as the SMS.
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("jp.naver.line.android", sent.getPackage());
        assertEquals(SHARED, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A tap on the shown word, which lies on the control that its listener is set on. */
    private static void tapWord(View parent, String word) {
        View view = viewWithText(parent, word);
        assertTrue(view.isShown());
        int[] at = new int[2];
        // The view's window position plus half its size gives its centre.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Dispatching from the root sends the touch down the hierarchy like a real tap, so it
            // reaches whichever ancestor holds the listener.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // Runs the work the tap posted, such as the click handler.
        idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
