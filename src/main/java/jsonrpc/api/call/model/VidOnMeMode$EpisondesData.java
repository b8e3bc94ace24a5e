package jsonrpc.api.call.model;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * One season of a TV show: b the season number, c its episodes.
 */
public class VidOnMeMode$EpisondesData {
    public final int b;
    public final List<VideoModel$EpisodeDetail> c = new ArrayList<VideoModel$EpisodeDetail>();

    public VidOnMeMode$EpisondesData(ObjectNode node) {
        b = node.path("season").asInt();
        for (JsonNode episode : node.path("episodes")) {
            c.add(new VideoModel$EpisodeDetail((ObjectNode) episode));
        }
    }
}
