/*
 * Asks VideoLibrary.GetMovieDetails for one movie and decodes the reply's moviedetails object into
 * a VideoModel$MovieDetail, read through getResult.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VideoModel$MovieDetail;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * VideoLibrary.GetMovieDetails: the full detail of one movie, by its id.
 */
public class VideoLibrary$GetMovieDetails extends AbstractCall<VideoModel$MovieDetail> {
    public static final Parcelable.Creator<VideoLibrary$GetMovieDetails> CREATOR = new VideoLibraryGetMovieDetailsCreator();

    public VideoLibrary$GetMovieDetails(int movieid) {
        // The int is boxed to Integer, so it can never be null and movieid is always sent; id 42
        // gives params {"movieid":42}.
        addParameter("movieid", movieid);
    }

    protected VideoLibrary$GetMovieDetails(Parcel in) {
        super(in);
    }

    @Override
    public final String getName() {
        return "VideoLibrary.GetMovieDetails";
    }

    @Override
    protected final boolean returnsList() {
        return false;
    }

    @Override
    protected final Object parseOne(JsonNode node) {
        // Without a moviedetails key, the result is null instead of an exception.
        final JsonNode detail = node.get("moviedetails");
        return detail != null ? new VideoModel$MovieDetail((ObjectNode) detail) : null;
    }
}
