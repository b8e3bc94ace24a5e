package renterix.me.lib.client;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.a.TvShowPage;
import jsonrpc.api.call.Limit$Limits;
import jsonrpc.api.call.RenteRixMe$GetEpisodes;
import jsonrpc.api.call.VideoLibrary$GetTVShows;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.ListModel$LimitsReturned;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.ListModel$TVShowFilter;
import jsonrpc.api.call.model.VidOnMeMode$EpisondesData;
import jsonrpc.api.transport.UnauthorizedException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.lib.repository.TvShowRepository;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.NetworkUtils;

/**
 * Loads TV show data over the network through the HttpRequester set as apiClient in the
 * constructor.
 */
public class TvShowLoader extends BaseClient implements TvShowRepository {
    private static final String TAG = TvShowLoader.class.getSimpleName();

    public TvShowLoader(Context context) {
        super(context);
        // 设置请求API
        this.apiClient = new HttpRequester();
    }

    /**
     * Returns null when there is no response or when any failure is caught. IOException and
     * UnauthorizedException are only printed. Other exceptions go to callback, so callback must not be
     * null for those.
     */
    @Override
    public final List<VidOnMeMode$EpisondesData> getSeasonEpisodes(ErrorCallback callback, int tvshowid) {
        List<VidOnMeMode$EpisondesData> episodes = null;
        try {
            NetworkUtils.checkNetwork(context);
            RenteRixMe$GetEpisodes getSeasonEpisodes = new RenteRixMe$GetEpisodes(tvshowid);
            ObjectNode request = getSeasonEpisodes.getRequest();
            ObjectNode response = apiClient.sendRequest(request);
            if (response == null) {
                return null;
            }
            getSeasonEpisodes.setResponse(response);
            episodes = getSeasonEpisodes.getResults();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            callback.onError(e);
        }
        return episodes;
    }

    /**
     * Returns null only when the response is null. On a caught failure it reports to callback and
     * returns the empty TvShowPage object, so callers must handle both cases. callback must not be null
     * because every catch calls it.
     */
    @Override
    public final TvShowPage getTvShows(ErrorCallback callback, ListModel$Sort sort, ListModel$TVShowFilter filter, int offset,
            int size) {
        TvShowPage result = new TvShowPage();
        // 创建数据请求，根据filter和sort选项
        try {
            NetworkUtils.checkNetwork(context);
            ListModel$Limits limit = new ListModel$Limits(size, offset);
            VideoLibrary$GetTVShows g = new VideoLibrary$GetTVShows(limit, sort, filter, "title", "thumbnail",
                    "file", "plot", "studio", "episode", "fanart", "rating", "genre", "season", "year", "mpaa", "cast");
            ObjectNode request = g.getRequest();
            ObjectNode response = apiClient.sendRequest(request);
            if (response == null) {
                return null;
            }
            Limit$Limits tmp = new Limit$Limits();
            tmp.setResponse(response);
            ListModel$LimitsReturned limit_used = (ListModel$LimitsReturned) tmp.getResult();
            int total = 0;
            int end = 0;
            int start = 0;
            // limit_used.d is boxed. The null check avoids an unboxing NullPointerException and
            // leaves total at 0.
            if (limit_used != null && limit_used.d != null) {
                total = limit_used.d;
            }
            if (limit_used != null && limit.b != null) {
                end = limit_used.b;
            }
            if (limit_used != null && limit.b != null) {
                start = limit_used.c;
            }
            result.start = start;
            result.end = end;
            result.total = total;
            Logger.debug(TAG, "start" + start + "end" + end + "total" + total);
            // The same response is read twice: once through tmp for the paging values, then
            // through g for result.items.
            g.setResponse(response);
            result.items = g.getResults();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError(e);
        } catch (UnauthorizedException e) {
            e.printStackTrace();
            callback.onError(e);
        } catch (Exception e) {
            callback.onError(e);
        }
        return result;

    }

}
