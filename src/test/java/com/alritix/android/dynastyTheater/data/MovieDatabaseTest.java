/*
 * Fetches the stub server's movie list and one detail, then checks that MovieDatabase stores,
 * indexes and returns them and that reset(true) clears everything. The fetch runs while the server
 * is up. The database checks run after it has closed, so they can only see stored data.
 */
package com.alritix.android.dynastyTheater.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import com.alritix.android.dynastyTheater.AppTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MovieDatabaseTest extends AppTests {
    // The fetched list and a detail go into the app's database and come back as stored.
    @Test
    public void storesFetchedMoviesAndDetail() throws Exception {
        ArrayList<MovieInfo> movies;
        MovieDetail detail;
        try (StubServer server = new StubServer()) {
            movies = MovieApi.getMovieList();
            detail = MovieApi.getMovieDetail("m03");
        }
        MovieDatabase db = MovieDatabase.getInstance();
        // A one-element array lets the lambda below record the call, because a lambda cannot
        // assign a local variable.
        boolean[] released = {false};
        Releasable listener = () -> released[0] = true;
        db.addListener(listener);

        assertTrue(db.replaceMovies(movies));
        assertTrue(released[0]);
        // Keeps the listener reachable until after the assertion above, so it cannot be collected
        // before replaceMovies had the chance to call it, whatever kind of reference the database
        // holds.
        Reference.reachabilityFence(listener);
        assertTrue(db.getRefreshTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Comparing as TreeSets ignores order. The size check on the next line then shows that
        // getHalls returns no hall twice.
        assertEquals(new TreeSet<>(Arrays.asList("1", "2", "3", "4", "5", "6")), new TreeSet<>(db.getHalls()));
        assertEquals(6, db.getHalls().size());
        for (MovieInfo movie : movies) {
            MovieInfo stored = db.getMovie(movie.getId(), movie.getHall());
            assertEquals(movie.getName(), stored.getName());
            assertEquals(movie.getDuration(), stored.getDuration());
            assertEquals(movie.getRating(), stored.getRating());
            assertEquals(movie.getTimeTables(), stored.getTimeTables());
        }
        // Hall 5 has two movies, and index 1 is the second in the order the database returns them.
        ArrayList<MovieInfo> hall5 = db.getMoviesByHall("5");
        assertEquals(2, hall5.size());
        assertEquals(Rating.R, hall5.get(1).getRating());
        assertEquals(Arrays.asList("11:00", "14:20"), hall5.get(1).getTimeTables());

        assertFalse(db.hasMovieDetail("m03"));
        db.saveMovieDetail(detail);
        assertTrue(db.hasMovieDetail("m03"));
        MovieDetail stored = db.getMovieDetail("m03");
        assertEquals(Arrays.asList(detail.getId(), detail.getLength(), detail.getDirector(), detail.getActor(),
                        detail.getIntroduction(), detail.getTrailer()),
                Arrays.asList(stored.getId(), stored.getLength(), stored.getDirector(), stored.getActor(),
                        stored.getIntroduction(), stored.getTrailer()));

        // After reset(true) the halls, the stored detail and the refresh time are all gone, and a
        // null list is refused with false.
        db.reset(true);
        assertTrue(db.getHalls().isEmpty());
        assertFalse(db.hasMovieDetail("m03"));
        assertEquals("", db.getRefreshTime());
        assertFalse(db.replaceMovies(null));
    }
}
