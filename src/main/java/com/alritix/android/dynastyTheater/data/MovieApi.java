/*
 * Fetches the movie list and one movie's detail over HTTP as UTF-8 JSON and turns them into
 * MovieInfo and MovieDetail objects with Gson. Both public methods go through download, which
 * returns null for a null or empty body, so callers get null rather than an empty result. Any
 * exception is logged and then rethrown unchecked. The list parse uses a Gson built with
 * GsonRatingConfigurator so ratings come from numeric codes, while the detail parse calls
 * GsonHelper.fromJson without that configurer.
 */
package com.alritix.android.dynastyTheater.data;

import com.google.gson.reflect.TypeToken;
import com.alritix.gson.GsonConfigurer;
import com.alritix.gson.GsonHelper;
import com.alritix.ssl.HttpDownloader;
import com.alritix.util.AppUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;

public final class MovieApi {

    public static final MovieApiCompanion companion = new MovieApiCompanion((byte) 0);
    // Settings: the system properties dynastyTheater.listUrl and dynastyTheater.detailUrl, if set.
    private static String listUrl = System.getProperty("dynastyTheater.listUrl", "https://script.google.com/macros/s/YOUR_LIST_SCRIPT_ID/exec");
    private static String detailUrl = System.getProperty("dynastyTheater.detailUrl", "https://script.google.com/macros/s/YOUR_DETAIL_SCRIPT_ID/exec");

    public static MovieDetail getMovieDetail(String aId) {
        // The id is appended to the query as given, e.g. detailUrl + "?id=42".
        String json = download(detailUrl + "?id=" + aId);
        MovieDetail detail;
        if (json != null) {
            detail = (MovieDetail) GsonHelper.fromJson(json, MovieDetail.class);
        } else {
            detail = null;
        }
        return detail;
    }

    public static ArrayList<MovieInfo> getMovieList() {
        String json = download(listUrl);
        ArrayList<MovieInfo> list;
        if (json != null) {
            MovieListTypeToken movieListTypeToken = new MovieListTypeToken();
            TypeToken<ArrayList<MovieInfo>> token = movieListTypeToken;
            GsonConfigurer configurer = new GsonRatingConfigurator();
            // The TypeToken subclass keeps the generic type ArrayList<MovieInfo> at runtime, which
            // Gson needs to build MovieInfo elements instead of generic maps.
            list = GsonHelper.createGson(configurer).fromJson(json, token.getType());
        } else {
            list = null;
        }
        return list;
    }

    private static String download(String aUrl) {
        HttpDownloader downloader = new HttpDownloader();
        try {
            byte[] bytes = downloader.fetchBytes(aUrl);
            String result;
            if (bytes != null && bytes.length > 0) {
                Charset utf8 = Charset.forName("UTF-8");
                result = new String(bytes, utf8);
            } else {
                result = null;
            }
            return result;
        } catch (Exception ex) {
            AppUtils.logThrowable(ex, MovieApi.class);
            // rethrow itself throws the original exception; this throw only satisfies the
            // compiler, which needs a return or throw here.
            throw rethrow(ex);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails, and checked exceptions escape
        // without a throws clause.
        throw (T) thrown;
    }
}
