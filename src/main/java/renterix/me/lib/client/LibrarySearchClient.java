/*
 * Searches a remote media library over JSON-RPC and a movie metadata web service, and turns the
 * results into ScraperResult or enriched VideoItem objects. getLibraryTags sends three RPC calls
 * through the inherited apiClient and merges their hits into one list. The other lookups build a
 * URL with MovieApiUrls, fetch it as JSON through fetchJson, parse it with ScraperJsonUtil and
 * pass the updated item to the inherited trackStore. The constructor must run first, because it
 * creates apiClient and urlBuilder and calls getTrackStore before any method reads trackStore.
 */
package renterix.me.lib.client;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jsonrpc.api.call.VideoLibrary$GetMovies;
import jsonrpc.api.call.VideoLibrary$GetPrivVideos;
import jsonrpc.api.call.VideoLibrary$GetTVShows;
import jsonrpc.api.call.model.ListModel$FilterRule$Value;
import jsonrpc.api.call.model.ListModel$MovieFilter;
import jsonrpc.api.call.model.ListModel$MovieFilter$And;
import jsonrpc.api.call.model.ListModel$MovieFilterRule;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.ListModel$TVShowFilter;
import jsonrpc.api.call.model.ListModel$TVShowFilter$And;
import jsonrpc.api.call.model.ListModel$TVShowFilterRule;
import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.call.model.VideoModel$PrivVideo;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;
import jsonrpc.api.transport.UnauthorizedException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.lib.model.VideoItem;
import renterix.me.lib.repository.LibraryRepository;
import renterix.me.lib.tag.MovieApiUrls;
import renterix.me.lib.tag.ScraperJsonUtil;
import renterix.me.lib.tag.ScraperResult;

public final class LibrarySearchClient extends BaseClient implements LibraryRepository {
    /**
     * Builds every metadata-service URL that getTag, saveVideo, deleteVideo and refreshVideo
     * request.
     */
    private MovieApiUrls urlBuilder;

    public LibrarySearchClient(Context context) {
        super(context);
        this.apiClient = new HttpRequester();
        this.urlBuilder = new MovieApiUrls();
        this.getTrackStore();
    }

    /**
     * Opens the URL with an Accept: application/json header and reads the whole stream as text. An
     * IOException propagates, so the caller keeps its unchanged input.
     */
    private String fetchJson(String url) throws IOException {
        String result = null;
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        InputStream is = apiClient.openStreamWithParams(url, headers);
        result = apiClient.readText(is);
        return result;
    }

    @Override
    public final List<ScraperResult> getLibraryTags(String term) {
        List<ScraperResult> out = null;
        try {
            out = new ArrayList<ScraperResult>();
            // movies
            ListModel$Sort sort = new ListModel$Sort(false, "title", "descending");
            // The term is wrapped in double percent signs, so a term of abc becomes %%abc%% and is
            // matched with the is operator on title.
            String filerStr = "%%" + term + "%%";
            ListModel$FilterRule$Value value = new ListModel$FilterRule$Value(filerStr);
            List<ListModel$MovieFilter> list = new ArrayList<ListModel$MovieFilter>();
            ListModel$MovieFilterRule rule = new ListModel$MovieFilterRule("is", value, "title");
            list.add(new ListModel$MovieFilter(rule));
            // The single title rule is nested inside an And group, which the outer MovieFilter
            // then wraps.
            ListModel$MovieFilter$And filterAnd = new ListModel$MovieFilter$And(list);
            ListModel$MovieFilter filter = new ListModel$MovieFilter(filterAnd);
            // The first argument is null, and the trailing strings name the fields requested for
            // each movie.
            VideoLibrary$GetMovies task = new VideoLibrary$GetMovies(null, sort, filter, "title",
                    "thumbnail", "genre", "runtime", "originaltitle", "year", "file");
            ObjectNode entity = task.getRequest();
            entity = apiClient.sendRequest(entity);
            if (entity != null) {
                task.setResponse(entity);
                ArrayList<VideoModel$MovieDetail> movies = task.getResults();
                // A null result list is treated as empty.
                int num = movies == null ? 0 : movies.size();
                int i;
                for (i = 0; i < num; i++) {
                    VideoModel$MovieDetail rpcTag = movies.get(i);
                    out.add(new ScraperResult(rpcTag, "movie"));
                }
            }
            // tvshows
            List<ListModel$TVShowFilter> showList = new ArrayList<ListModel$TVShowFilter>();
            // TV shows need their own filter objects because their model types differ from the
            // movie ones; the pattern string is rebuilt the same way.
            filerStr = "%%" + term + "%%";
            ListModel$FilterRule$Value showValue = new ListModel$FilterRule$Value(filerStr);
            ListModel$TVShowFilterRule showRule = new ListModel$TVShowFilterRule("is", showValue, "title");
            showList.add(new ListModel$TVShowFilter(showRule));
            ListModel$TVShowFilter$And showFilterAnd = new ListModel$TVShowFilter$And(showList);
            ListModel$TVShowFilter showFilter = new ListModel$TVShowFilter(showFilterAnd);
            VideoLibrary$GetTVShows rpcCall = new VideoLibrary$GetTVShows(null, sort, showFilter,
                    "title", "thumbnail", "file", "plot", "studio", "episode", "fanart", "rating",
                    "genre", "season", "year", "mpaa", "cast");
            entity = rpcCall.getRequest();
            entity = apiClient.sendRequest(entity);
            if (entity != null) {

                rpcCall.setResponse(entity);
                ArrayList<VideoModel$TVShowDetail> tvshows = rpcCall.getResults();

                int num = tvshows == null ? 0 : tvshows.size();
                for (int i = 0; i < num; i++) {
                    VideoModel$TVShowDetail rpcTag = tvshows.get(i);
                    out.add(new ScraperResult(rpcTag, "tvshow"));
                }
            }
            // privideo
            VideoLibrary$GetPrivVideos task2 = new VideoLibrary$GetPrivVideos(sort, filter,
                    "title", "file", "thumbnail");
            entity = task2.getRequest();
            entity = this.apiClient.sendRequest(entity);

            if (entity != null) {
                task2.setResponse(entity);
                ArrayList<VideoModel$PrivVideo> videos = task2.getResults();
                int num = videos == null ? 0 : videos.size();
                for (int i = 0; i < num; i++) {
                    VideoModel$PrivVideo rpcTag = videos.get(i);
                    out.add(new ScraperResult(rpcTag, "privideo"));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (UnauthorizedException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            // Any other exception also yields null, without printing a stack trace.
            return null;
        }

        return out;

    }

    @Override
    public final ScraperResult getTag(String query, int page) {
        ScraperResult result = null;
        try {
            String language = Locale.getDefault().getLanguage();
            String url = urlBuilder.searchPagedUrl(query, page, language);
            String json = fetchJson(url);
            result = ScraperJsonUtil.parseSearchResults(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final VideoItem saveVideo(VideoItem videoItem) {
        String title = videoItem.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = videoItem.getFile().getName();
        }
        VideoItem rvideoItem = videoItem;
        try {
            // Trimming keeps surrounding whitespace out of the search query.
            String url = urlBuilder.searchUrl(title.trim());
            String json = fetchJson(url);
            rvideoItem = ScraperJsonUtil.parseFirstSearchResult(json, videoItem);
            trackStore.update(rvideoItem);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rvideoItem;
    }

    @Override
    public final VideoItem deleteVideo(VideoItem videoItem) {
        String imdbid = videoItem.getId();
        VideoItem rvideoItem = videoItem;
        try {
            String url = urlBuilder.detailUrl(imdbid);
            String json = fetchJson(url);
            rvideoItem = ScraperJsonUtil.parseMovieDetail(json, videoItem);
            trackStore.fetchDetails(rvideoItem);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rvideoItem;
    }

    @Override
    public final VideoItem refreshVideo(VideoItem videoItem) {
        String imdbid = videoItem.getId();
        VideoItem rvideoItem = videoItem;
        try {
            String url = urlBuilder.castUrl(imdbid);
            String json = fetchJson(url);
            rvideoItem = ScraperJsonUtil.parseCredits(json, videoItem);
            trackStore.fetchDetails(rvideoItem);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rvideoItem;
    }

}
