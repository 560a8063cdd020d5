/*
 * The app's start, the host's part and no more: starts the stand-in server from stubs/ (the build
 * points the app's URL settings at it), lets Robolectric create DynastyTheaterApplication from the
 * manifest and set MainMenuActivity going, waits for the movie list to load in the background, then
 * prints the main screen's visible texts and writes a PNG of it to target/main-screen.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
package com.alritix.android.dynastyTheater;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritix.android.dynastyTheater.main.MainMenuActivity;
import com.alritix.android.view.PageControl;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.StubServer;

/**
 * Native graphics mode makes drawing produce real pixels. The qualifiers fix a 360 by 640 dp
 * screen at xhdpi, which sets the size of the window that is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // try-with-resources stops the server even when a step throws, which frees its fixed port
        // for the next run.
        try (StubServer server = new StubServer()) {
            // setup takes the activity through create, start and resume to visible, so the view
            // tree is laid out before it is read.
            MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
            PageControl dots = activity.findViewById(R.id.page_ctrl);
            // The page count stays 0 until the background load's result is run on the main thread.
            // Each pass sleeps 50 ms, then runs the main looper's queued tasks. After 200 passes,
            // about 10 s, the loop gives up and draws whatever is there.
            for (int i = 0; i < 200 && dots.getPageCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View screen = activity.getWindow().getDecorView();
            printTexts(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Main screen written to target/main-screen.png");
        }
    }

    /**
     * Walks the tree depth first and prints non-empty texts in child order. A view that isn't
     * shown or has no part on screen is skipped along with all its children.
     */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
