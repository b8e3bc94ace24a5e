package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A title of a disc: path is what the player plays, file what its thumbnail is taken from,
 * runtime in seconds, mainMovie for the main feature, preferred to sort it first.
 */
public class VidOnMeMode$Playlist {
    public final String path;
    public final String file;
    public final int runtime;
    public final boolean mainMovie;
    public final boolean preferred;

    public VidOnMeMode$Playlist(JsonNode node) {
        path = AbstractModel.parseString(node, "path");
        file = AbstractModel.parseString(node, "file");
        runtime = node.path("runtime").asInt();
        mainMovie = node.path("mainMovie").asBoolean();
        preferred = node.path("preferred").asBoolean();
    }
}
