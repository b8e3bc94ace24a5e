/*
 * Episode filter holding one director name, sent as a one-key JSON object; writeToParcel replaces
 * the inherited JSON-text form with the bare string.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * An episode filter: {"director":..}.
 */
public class VideoLibrary$GetEpisodes$FilterDirector extends AbstractModel {
    public static final Parcelable.Creator<VideoLibrary$GetEpisodes$FilterDirector> CREATOR = new VideoLibraryGetEpisodesFilterDirectorCreator();

    public final String director;

    protected VideoLibrary$GetEpisodes$FilterDirector(Parcel in) {
        // Reads exactly the one string that writeToParcel wrote; adding a field means adding
        // matching reads and writes in the same order.
        director = in.readString();
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        node.put("director", director);
        return node;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(director);
    }
}
