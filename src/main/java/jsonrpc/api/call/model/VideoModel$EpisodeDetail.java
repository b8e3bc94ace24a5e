package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.node.ObjectNode;

/**
 * An episode of a TV show: F the title, h the episode number, n the season, x the runtime in
 * seconds.
 */
public class VideoModel$EpisodeDetail {
    public final String F;
    public final String path;
    public final String thumbnail;
    public final int h;
    public final int n;
    public final int x;

    public VideoModel$EpisodeDetail(ObjectNode node) {
        F = AbstractModel.parseString(node, "title");
        path = AbstractModel.parseString(node, "file");
        thumbnail = AbstractModel.parseString(node, "thumbnail");
        h = node.path("episode").asInt();
        n = node.path("season").asInt();
        x = node.path("runtime").asInt();
    }
}
