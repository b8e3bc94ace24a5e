package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.ListModel$TVShowFilter;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * VideoLibrary.GetTVShows: the TV shows in the given range, order and filter, with the limits of
 * the reply (read through Limit$Limits).
 */
public class VideoLibrary$GetTVShows extends AbstractCall<VideoModel$TVShowDetail> {

    public VideoLibrary$GetTVShows(ListModel$Limits limits, ListModel$Sort sort, ListModel$TVShowFilter filter,
            String... properties) {
        addParameter("limits", limits);
        addParameter("sort", sort);
        addParameter("filter", filter);
        addParameter("properties", properties);
    }

    @Override
    public final String getName() {
        return "VideoLibrary.GetTVShows";
    }

    @Override
    protected final boolean returnsList() {
        return true;
    }

    @Override
    protected final ArrayList<VideoModel$TVShowDetail> parseMany(JsonNode node) {
        final ArrayNode array = getArrayNode(node, "tvshows");
        final ArrayList<VideoModel$TVShowDetail> ret = new ArrayList<VideoModel$TVShowDetail>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                ret.add(new VideoModel$TVShowDetail((ObjectNode) array.get(i)));
            }
        }
        return ret;
    }
}
