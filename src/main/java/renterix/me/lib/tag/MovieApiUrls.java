/*
 * Builds TMDb request URLs for movie details, cast and movie search. Every piece of caller text
 * passes through cleanQuery before it is appended, and the instance's apiKey goes in as the
 * api_key parameter.
 */
package renterix.me.lib.tag;

import android.net.Uri;

import java.util.regex.Pattern;

public final class MovieApiUrls {
    private String apiKey = "YOUR_TMDB_API_KEY";

    // keeps the text before the first separator and URL-encodes it
    private static String cleanQuery(String name) {
        String cleaned = name;
        // For example, "Star.Wars (1977)" splits on runs of these characters into "Star", "Wars "
        // and "1977", so only "Star" is kept. Text made only of separators splits to an empty
        // array and is kept as it is.
        String[] parts = Pattern.compile("[()!@\\^%#*?$,.-]+").split(cleaned);
        if ((parts != null) && (parts.length > 0)) {
            cleaned = parts[0];
        }
        String result = cleaned;
        // A second cut at underscores turns "my_movie" into "my".
        parts = Pattern.compile("[\\_]+").split(result);
        if ((parts != null) && (parts.length > 0)) {
            result = parts[0];
        }
        return Uri.encode(result);
    }

    public final String detailUrl(String movieId) {
        return "http://api.themoviedb.org/3/movie/" + cleanQuery(movieId) + "?api_key=" + apiKey;
    }

    public final String searchPagedUrl(String query, int page, String language) {
        // The language also goes through cleanQuery, so "en-US" is sent as "en", because '-' is
        // one of the separator characters.
        return "http://api.themoviedb.org/3/search/movie?api_key=" + apiKey + "&query=" + cleanQuery(query) + "&page=" + page + "&language=" + cleanQuery(language);
    }

    public final String searchUrl(String query) {
        return "http://api.themoviedb.org/3/search/movie?api_key=" + apiKey + "&query=" + cleanQuery(query);
    }

    public final String castUrl(String movieId) {
        return "http://api.themoviedb.org/3/movie/" + cleanQuery(movieId) + "/casts?api_key=" + apiKey;
    }
}
