/*
 * Reads a single VideoModel$EpisodeDetail from the reply's episodedetails object; getResults stays
 * null because parseMany is not overridden. Its one constructor takes a Parcel, so its parameters
 * come from a parcelled call.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VideoModel$EpisodeDetail;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * VideoLibrary.GetEpisodeDetails: the detail of one episode.
 */
public class VideoLibrary$GetEpisodeDetails extends AbstractCall<VideoModel$EpisodeDetail> {
    public static final Parcelable.Creator<VideoLibrary$GetEpisodeDetails> CREATOR = new VideoLibraryGetEpisodeDetailsCreator();

    protected VideoLibrary$GetEpisodeDetails(Parcel in) {
        super(in);
    }

    @Override
    public final String getName() {
        return "VideoLibrary.GetEpisodeDetails";
    }

    @Override
    protected final boolean returnsList() {
        return false;
    }

    @Override
    protected final Object parseOne(JsonNode node) {
        // A missing episodedetails key gives a null result rather than an exception.
        final JsonNode detail = node.get("episodedetails");
        return detail != null ? new VideoModel$EpisodeDetail((ObjectNode) detail) : null;
    }
}
