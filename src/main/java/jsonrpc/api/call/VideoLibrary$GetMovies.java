/*
 * Builds a VideoLibrary.GetMovies request from optional limits, sort, filter and property names,
 * and decodes the reply's movies array into VideoModel$MovieDetail objects for getResults.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.ListModel$MovieFilter;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.VideoModel$MovieDetail;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * VideoLibrary.GetMovies: the movies in the given range, order and filter, with the limits of
 * the reply (read through Limit$Limits).
 */
public class VideoLibrary$GetMovies extends AbstractCall<VideoModel$MovieDetail> {

    public VideoLibrary$GetMovies(ListModel$Limits limits, ListModel$Sort sort, ListModel$MovieFilter filter,
            String... properties) {
        addParameter("limits", limits);
        addParameter("sort", sort);
        addParameter("filter", filter);
        // Varargs always give an array: calling with no properties sends "properties":[], while
        // passing an explicit null array leaves the key out.
        addParameter("properties", properties);
    }

    @Override
    public final String getName() {
        return "VideoLibrary.GetMovies";
    }

    @Override
    protected final boolean returnsList() {
        return true;
    }

    @Override
    protected final ArrayList<VideoModel$MovieDetail> parseMany(JsonNode node) {
        final ArrayNode array = getArrayNode(node, "movies");
        final ArrayList<VideoModel$MovieDetail> ret = new ArrayList<VideoModel$MovieDetail>();
        // An absent movies array yields an empty list, never null. Each element is cast to
        // ObjectNode, so a non-object element fails with ClassCastException.
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                ret.add(new VideoModel$MovieDetail((ObjectNode) array.get(i)));
            }
        }
        return ret;
    }
}
