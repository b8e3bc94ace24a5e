package jsonrpc.api.call.model;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * What the server knows of a disc image or disc folder: its playlists (titles).
 */
public class VidOnMeMode$MetaData {
    public final List<VidOnMeMode$Playlist> playlists = new ArrayList<VidOnMeMode$Playlist>();

    public VidOnMeMode$MetaData(ObjectNode node) {
        for (JsonNode playlist : node.path("playlists")) {
            playlists.add(new VidOnMeMode$Playlist(playlist));
        }
    }
}
