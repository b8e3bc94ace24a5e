/*
 * Single-field episode filter that sends itself as {"actor":value}. It parcels the raw string
 * instead of the JSON text, so the Parcel constructor reads exactly one string back.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * An episode filter: {"actor":..}.
 */
public class VideoLibrary$GetEpisodes$FilterActor extends AbstractModel {
    public static final Parcelable.Creator<VideoLibrary$GetEpisodes$FilterActor> CREATOR = new VideoLibraryGetEpisodesFilterActorCreator();

    public final String actor;

    protected VideoLibrary$GetEpisodes$FilterActor(Parcel in) {
        // Must mirror writeToParcel: one readString for the one writeString, or any values read
        // after it from the same parcel would be misaligned.
        actor = in.readString();
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        node.put("actor", actor);
        return node;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(actor);
    }
}
