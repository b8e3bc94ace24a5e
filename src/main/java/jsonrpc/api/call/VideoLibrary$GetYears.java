package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.LibraryModel$YearDetail;
import jsonrpc.api.call.model.ListModel$Sort;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * VideoLibrary.GetYears: the years of the items of a type ("movie" or "tvshow").
 */
public class VideoLibrary$GetYears extends AbstractCall<LibraryModel$YearDetail> {

    public VideoLibrary$GetYears(String type, ListModel$Sort sort) {
        addParameter("type", type);
        addParameter("sort", sort);
    }

    @Override
    public final String getName() {
        return "VideoLibrary.GetYears";
    }

    @Override
    protected final boolean returnsList() {
        return true;
    }

    @Override
    protected final ArrayList<LibraryModel$YearDetail> parseMany(JsonNode node) {
        final ArrayNode array = getArrayNode(node, "years");
        final ArrayList<LibraryModel$YearDetail> ret = new ArrayList<LibraryModel$YearDetail>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                ret.add(new LibraryModel$YearDetail((ObjectNode) array.get(i)));
            }
        }
        return ret;
    }
}
