/*
 * Tests reading the movie list and details through MovieApi against StubServer's default data, and
 * the Gson setup: how GsonRatingConfigurator maps rating codes and how GsonHelper treats @Expose
 * fields.
 */
package com.alritix.android.dynastyTheater.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alritix.gson.GsonHelper;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Arrays;

import com.alritix.android.dynastyTheater.AppTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MovieApiTest extends AppTests {
    // The list and a detail come from the servers as JSON, ratings from their codes.
    @Test
    public void fetchesListAndDetail() throws Exception {
        try (StubServer server = new StubServer()) {
            ArrayList<MovieInfo> movies = MovieApi.getMovieList();
            assertEquals(11, movies.size());
            MovieInfo first = movies.get(0);
            assertEquals(Arrays.asList("m01", "1", "The Long Harbour", "112 min"),
                    Arrays.asList(first.getId(), first.getHall(), first.getName(), first.getLength()));
            assertEquals(Arrays.asList("10:30", "13:10", "15:50"), first.getTimeTables());
            ArrayList<Rating> ratings = new ArrayList<>();
            // The first five movies in the stub data cover the five ratings, in order from G to R.
            for (MovieInfo movie : movies.subList(0, 5)) {
                ratings.add(movie.getRating());
            }
            assertEquals(Arrays.asList(Rating.G, Rating.PG6, Rating.PG12, Rating.PG15, Rating.R), ratings);

            MovieDetail detail = MovieApi.getMovieDetail("m02");
            assertEquals(Arrays.asList("m02", "98 min", "Kenji Mori", "Sara Quinn, Leo Park", "http://trailers.show-venue.example/m02"),
                    Arrays.asList(detail.getId(), detail.getLength(), detail.getDirector(), detail.getActor(), detail.getTrailer()));
            // Only the first 38 characters are compared, which is exactly that opening paragraph,
            // so later text may change.
            assertEquals("<p>Paper Lanterns opens this week.</p>", detail.getIntroduction().substring(0, 38));
            // An unknown id gives null rather than an exception.
            assertNull(MovieApi.getMovieDetail("none"));
        }
    }

    /**
     * The field initializers show which fields Gson wrote and which it left alone.
     */
    static class Probe {
        String shown = "a";
        @Expose String hidden = "b";
    }

    // An unknown or unreadable rating code gives G; @Expose fields are left out both ways.
    @Test
    public void ratingCodesAndExposedFields() {
        Rating[] ratings = GsonHelper.createGson(new GsonRatingConfigurator())
                .fromJson("[7, \"x\", {}, 12, \"15\"]", Rating[].class);
        assertEquals(Arrays.asList(Rating.G, Rating.G, Rating.G, Rating.PG12, Rating.PG15), Arrays.asList(ratings));

        // A null configurator is accepted, and the output leaves out hidden.
        assertEquals("{\"shown\":\"a\"}", GsonHelper.createGson(null).toJson(new Probe()));
        Probe read = (Probe) GsonHelper.fromJson("{\"shown\":\"c\",\"hidden\":\"d\"}", Probe.class);
        assertEquals("c", read.shown);
        // hidden keeps "b" from its initializer, because the "d" in the input is ignored.
        assertEquals("b", read.hidden);
    }
}
