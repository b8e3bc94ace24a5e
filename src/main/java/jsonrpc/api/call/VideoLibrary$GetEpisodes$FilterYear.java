/*
 * Episode filter by year: toJsonNode gives {"year":n}, and the parcel holds just the int, which
 * the Parcel constructor reads back.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * An episode filter: {"year":..}.
 */
public class VideoLibrary$GetEpisodes$FilterYear extends AbstractModel {
    public static final Parcelable.Creator<VideoLibrary$GetEpisodes$FilterYear> CREATOR = new VideoLibraryGetEpisodesFilterYearCreator();

    public final int year;

    protected VideoLibrary$GetEpisodes$FilterYear(Parcel in) {
        year = in.readInt();
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        // The int year goes out as a JSON number, not as a quoted string.
        node.put("year", year);
        return node;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(year);
    }
}
