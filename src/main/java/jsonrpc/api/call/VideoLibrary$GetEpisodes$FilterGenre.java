/*
 * Wraps one genre name as {"genre":value} for use as a parameter. Parcelling writes only that
 * string, and the Parcel constructor reads it back unchanged.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * An episode filter: {"genre":..}.
 */
public class VideoLibrary$GetEpisodes$FilterGenre extends AbstractModel {
    public static final Parcelable.Creator<VideoLibrary$GetEpisodes$FilterGenre> CREATOR = new VideoLibraryGetEpisodesFilterGenreCreator();

    public final String genre;

    protected VideoLibrary$GetEpisodes$FilterGenre(Parcel in) {
        // The field is final and set only here, so an instance never changes after it is
        // unparcelled.
        genre = in.readString();
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        node.put("genre", genre);
        return node;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(genre);
    }
}
