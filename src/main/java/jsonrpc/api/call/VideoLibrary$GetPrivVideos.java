/*
 * Builds VideoLibrary.GetPrivVideos in one of two shapes, paged by limits or narrowed by a filter,
 * and decodes the reply's privvideos array into VideoModel$PrivVideo objects for getResults.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.ListModel$MovieFilter;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.VideoModel$PrivVideo;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * VideoLibrary.GetPrivVideos: the private videos in a range, or those matching a filter, with the
 * limits of the reply (read through Limit$Limits).
 */
public class VideoLibrary$GetPrivVideos extends AbstractCall<VideoModel$PrivVideo> {

    /**
     * Paged form: sends limits, sort and properties, but never a filter.
     */
    public VideoLibrary$GetPrivVideos(ListModel$Limits limits, ListModel$Sort sort, String... properties) {
        addParameter("limits", limits);
        addParameter("sort", sort);
        addParameter("properties", properties);
    }

    /**
     * Filtered form: sends sort, filter and properties, but never limits; with no property names,
     * the params are {"sort":..,"filter":..,"properties":[]}.
     */
    public VideoLibrary$GetPrivVideos(ListModel$Sort sort, ListModel$MovieFilter filter, String... properties) {
        addParameter("sort", sort);
        addParameter("filter", filter);
        addParameter("properties", properties);
    }

    @Override
    public final String getName() {
        return "VideoLibrary.GetPrivVideos";
    }

    @Override
    protected final boolean returnsList() {
        return true;
    }

    @Override
    protected final ArrayList<VideoModel$PrivVideo> parseMany(JsonNode node) {
        final ArrayNode array = getArrayNode(node, "privvideos");
        final ArrayList<VideoModel$PrivVideo> ret = new ArrayList<VideoModel$PrivVideo>();
        // An absent privvideos array gives an empty list. Each element is cast to ObjectNode
        // before it is converted.
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                ret.add(new VideoModel$PrivVideo((ObjectNode) array.get(i)));
            }
        }
        return ret;
    }
}
