/*
 * Holds one scrape outcome, whose shape depends on the constructor used: a search page with paging
 * counts and items, or a title with a movie detail, private video or TV show detail. Fields the
 * chosen constructor does not set stay null or zero, so readers must check which of them is
 * filled.
 */
package renterix.me.lib.tag;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.call.model.VideoModel$PrivVideo;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;

public final class ScraperResult {
    public int page;
    public int totalPages;
    public int totalResults;
    public List<SearchResultItem> items;
    public String title;
    public VideoModel$TVShowDetail tvShowDetail;
    public VideoModel$MovieDetail movieDetail;
    public VideoModel$PrivVideo privVideo;

    public ScraperResult(int page, int totalPage, int totalResults, List<SearchResultItem> items) {
        this.page = page;
        totalPages = totalPage;
        this.totalResults = totalResults;
        this.items = items;
    }

    public ScraperResult(VideoModel$MovieDetail movieDetail, String name) {
        this.movieDetail = movieDetail;
        title = name;
    }

    public ScraperResult(VideoModel$PrivVideo privVideo, String name) {
        this.privVideo = privVideo;
        title = name;
    }

    public ScraperResult(VideoModel$TVShowDetail tvShowDetail, String name) {
        this.tvShowDetail = tvShowDetail;
        title = name;
    }
}
