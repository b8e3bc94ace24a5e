/*
 * Turns TMDb JSON answers into app models. parseFirstSearchResult fills a VideoItem from the first
 * search hit. parseSearchResults builds a ScraperResult holding the whole page. parseMovieDetail
 * and parseCredits add detail, cast and crew data to a VideoItem the caller passes in. The
 * VideoItem methods change and return the same object they receive. A JSONException is caught and
 * printed, so a missing or malformed key stops the filling partway, and fields set before it stay
 * set.
 */
package renterix.me.lib.tag;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import renterix.me.lib.model.Actor;
import renterix.me.lib.model.Genre;
import renterix.me.lib.model.VideoItem;
import renterix.me.lib.util.Logger;

/**
 * Fills VideoItems from TMDb answers.
 */
public final class ScraperJsonUtil {

    
    //搜索结果的第一项
    public static VideoItem parseFirstSearchResult(String data,
                                                   VideoItem videoItem) {
        Logger.log("ScraperJsonUtil", "parseSearch");
        // Null or empty data marks the item with the id "Failure" and leaves the rest of the item
        // untouched.
        if (TextUtils.isEmpty(data)) {
            // 刮削失败保存标记
            Logger.log("ScraperJsonUtil", "Failure");
            videoItem.setId("Failure");
        } else {
            try {
                JSONObject object = new JSONObject(data);
                // When there is no "results" key, the item is returned unchanged and is not marked
                // as a failure.
                if (object.has("results")) {
                    JSONArray jsonArray = object.getJSONArray("results");
                    if (jsonArray.length() == 0) {
                        // 刮削失败保存标记
                        videoItem
                                .setId("Failure");
                    } else {
                        JSONObject obj = jsonArray.getJSONObject(0);
                        // getString turns a numeric id into text, so 603 is stored as "603".
                        String id = obj.getString("id");
                        videoItem.setId(id);
                        String posterPath = obj.getString("poster_path");
                        // A JSON null poster comes back from getString as the text "null", so that
                        // text is treated like a missing path.
                        if (!TextUtils.isEmpty(posterPath)
                                &&!"null".equals(posterPath)) {
                            // Turns the relative poster path into a full image URL at the w154
                            // size.
                            posterPath =ImageUrlBuilder.build(
                                    "w154",
                                    posterPath);
                            // 刮削成功保存海报路径
                            videoItem.setPosterUrl(posterPath);
                        } else {
                            videoItem.setPosterUrl(null);
                        }
                        Logger.log("ScraperJsonUtil", "posterPath"
                                + posterPath);
                        String originTitle = obj
                                .getString("original_title");
                        videoItem.setOriginalTitle(originTitle);
                        String releaseDate = obj
                                .getString("release_date");
                        videoItem.setReleaseDate(releaseDate);
                        // A numeric vote_average such as 7.8 is stored as the text "7.8".
                        String voteAvg = obj.getString("vote_average");
                        videoItem.setRating(voteAvg);
                        String voteCount = obj.getString("vote_count");
                        videoItem.setVoteCount(voteCount);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return videoItem;
    }

    /** 解析刮削结果集 */
    public static ScraperResult parseSearchResults(final String data) {
        // Stays null when data is empty or any JSONException is thrown, so callers must check for
        // null.
        ScraperResult result = null;
        List<SearchResultItem> resultItems = new ArrayList<SearchResultItem>();
        Logger.log("ScraperJsonUtil", "parseSearch");
        if (TextUtils.isEmpty(data)) {
            Logger.log("ScraperJsonUtil", "Failure");
        } else {
            try {
                JSONObject object = new JSONObject(data);
                // page, total_pages and total_results are all required; if one is missing, the
                // method returns null.
                int currentPage = object.getInt("page");
                int totalPage = object.getInt("total_pages");
                int totalResults = object
                        .getInt("total_results");
                Logger.log("ScraperJsonUtil", "currentPage" + currentPage
                        + "totalPage" + totalPage + "totalResults"
                        + totalResults);
                // Without a "results" key, a ScraperResult is still built, with the paging counts
                // and an empty item list.
                if (object.has("results")) {
                    JSONArray jsonArray = object.getJSONArray("results");
                    int length = jsonArray.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject obj = jsonArray.getJSONObject(index);
                        String itemId = obj.getString("id");
                        String posterPath = obj.getString("poster_path");
                        if (!TextUtils.isEmpty(posterPath)
                                &&!"null".equals(posterPath)) {
                            posterPath =ImageUrlBuilder.build(
                                    "w154",
                                    posterPath);
                        } else {
                            // A missing or "null" poster is passed to the item as null instead of
                            // a URL.
                            posterPath = null;
                        }
                        Logger.log("ScraperJsonUtil", "posterPath"
                                + posterPath);
                        String title = obj.getString("title");
                        String originTitle = obj
                                .getString("original_title");
                        String releaseDate = obj
                                .getString("release_date");
                        String voteAvg = obj.getString("vote_average");
                        String voteCount = obj.getString("vote_count");
                        // One malformed entry throws and makes the whole call return null, which
                        // drops the entries already parsed.
                        SearchResultItem item = new SearchResultItem(
                                itemId, posterPath, title, originTitle,
                                releaseDate, voteAvg, voteCount);
                        resultItems.add(item);
                    }
                }
                result = new ScraperResult(currentPage, totalPage,
                        totalResults, resultItems);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 解析电影详情对象
    public static VideoItem parseMovieDetail(final String data, VideoItem item) {
        // Empty or null data returns the item unchanged.
        if (!TextUtils.isEmpty(data)) {
            StringBuilder builder = new StringBuilder();
            List<Genre> genreTemps = new ArrayList<Genre>();
            try {
                JSONObject object = new JSONObject(data);
                String intro = object.getString("overview");
                item.setPlot(intro);
                String imdb = object.getString("imdb_id");
                item.setImdbId(imdb);
                JSONArray productionCountries = object.getJSONArray("production_countries");
                if (productionCountries != null
                        && productionCountries.length() > 0) {
                    // Only the first production country's name is kept.
                    item.setCountry(productionCountries.getJSONObject(0).getString("name"));
                }
                JSONArray genres = object.getJSONArray("genres");
                // Builds the Genre list and a slash-joined text in one pass, so "Action" and
                // "Drama" give "Action/Drama/" before the trim below.
                for (int i = 0; i < genres.length(); i++) {
                    Genre genre = new Genre();
                    String name = genres.getJSONObject(i).getString("name");
                    genre.setName(name);
                    genreTemps.add(genre);
                    builder.append(name).append("/");
                }
                // Removes the trailing slash. With no genres, neither genre field is written and
                // the item keeps any earlier values.
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                    item.setGenreList(genreTemps);
                    item.setGenres(builder.toString());
                    builder.delete(0, builder.length());
                }
                JSONArray spokenLanguage = object.getJSONArray("spoken_languages");
                if (spokenLanguage != null && spokenLanguage.length() > 0) {
                    item.setSpokenLanguage(spokenLanguage.getJSONObject(0).getString("name"));
                }
                // tagline is read last, so if it is missing every field above is already set.
                String tagline = object.getString("tagline");
                item.setTagline(tagline);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return item;
    }

	// 解析演员数据
	public static VideoItem parseCredits(final String data, VideoItem item) {
		// One list is created per call and filled in place.
		List<Actor> actors = new ArrayList<Actor>();
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject object = new JSONObject(data);
				if (object.has("cast")) {
					JSONArray array = object.getJSONArray("cast");
					for (int i = 0; i < array.length(); i++) {
						Actor actor = new Actor();
						JSONObject jsonObject = array.getJSONObject(i);
						String id = jsonObject.getString("id");
						actor.setAid(id);
						String name = jsonObject.getString("name");
						actor.setName(name);
						// Like the poster check, this treats the text "null" as a missing photo
						// and prefixes present paths with the w45 image size.
						String profilePath = jsonObject.getString("profile_path");
						if (!TextUtils.isEmpty(profilePath) &&!"null".equals(profilePath)) {
							profilePath = "http://d3gtl9l2a4fn1j.cloudfront.net/t/p/w45"
									+ profilePath;
							actor.setProfilePath(profilePath);
						} else {
							actor.setProfilePath(null);
						}
						String character = jsonObject.getString("character");
						// The role the actor plays is stored through setJob.
						actor.setJob(character);
						actors.add(actor);
						// The same list object is set again on every pass. An empty or missing
						// cast never calls setActors, so the item keeps any earlier actors.
						item.setActors(actors);
					}
				}
				// Each matching crew entry overwrites the one before it, so the last "Director"
				// and the last "Author" in the array win.
				if (object.has("crew")) {
					JSONArray array = object.getJSONArray("crew");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						String job = jsonObject.getString("job");
						// Only the jobs "Director" and "Author" are used; other crew entries are
						// skipped.
						if ("Director".equals(job)) {
							String name = jsonObject.getString("name");
							item.setDirector(name);
						} else if ("Author".equals(job)) {
							String name = jsonObject.getString("name");
							item.setWriter(name);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return item;
	}

}
