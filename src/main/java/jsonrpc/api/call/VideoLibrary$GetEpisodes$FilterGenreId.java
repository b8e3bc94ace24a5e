/*
 * Episode filter by numeric genre id, sent as {"genreid":n}. It parcels the int directly, so the
 * Parcel constructor must read it back with readInt, not readString.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * An episode filter: {"genreid":..}.
 */
public class VideoLibrary$GetEpisodes$FilterGenreId extends AbstractModel {
    public static final Parcelable.Creator<VideoLibrary$GetEpisodes$FilterGenreId> CREATOR = new VideoLibraryGetEpisodesFilterGenreIdCreator();

    public final int genreid;

    protected VideoLibrary$GetEpisodes$FilterGenreId(Parcel in) {
        // The one readInt is the counterpart of writeInt in writeToParcel; with genreid 12, the
        // JSON form becomes {"genreid":12}.
        genreid = in.readInt();
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        node.put("genreid", genreid);
        return node;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(genreid);
    }
}
