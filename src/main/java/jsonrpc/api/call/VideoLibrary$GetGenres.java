/*
 * Requests VideoLibrary.GetGenres with an optional type and sort, and decodes the reply's genres
 * array into LibraryModel$GenreDetail objects for getResults. getResult remains null.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.LibraryModel$GenreDetail;
import jsonrpc.api.call.model.ListModel$Sort;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * VideoLibrary.GetGenres: the genres of the items of a type ("movie" or "tvshow").
 */
public class VideoLibrary$GetGenres extends AbstractCall<LibraryModel$GenreDetail> {

    /**
     * The Android framework looks this field up by name to rebuild parcelled calls, so its name
     * and static modifier must not change.
     */
    public static final Parcelable.Creator<VideoLibrary$GetGenres> CREATOR = new VideoLibraryGetGenresCreator();

    public VideoLibrary$GetGenres(String type, ListModel$Sort sort) {
        // Each parameter is optional; passing null for sort sends only the type, e.g.
        // {"type":"movie"}.
        addParameter("type", type);
        addParameter("sort", sort);
    }

    protected VideoLibrary$GetGenres(Parcel in) {
        super(in);
    }

    @Override
    public final String getName() {
        return "VideoLibrary.GetGenres";
    }

    @Override
    protected final boolean returnsList() {
        return true;
    }

    @Override
    protected final ArrayList<LibraryModel$GenreDetail> parseMany(JsonNode node) {
        final ArrayNode array = getArrayNode(node, "genres");
        final ArrayList<LibraryModel$GenreDetail> ret = new ArrayList<LibraryModel$GenreDetail>();
        // A reply with no genres array yields an empty list. Each element must be a JSON object
        // because of the ObjectNode cast.
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                ret.add(new LibraryModel$GenreDetail((ObjectNode) array.get(i)));
            }
        }
        return ret;
    }
}
