package jsonrpc.api.call.model;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.node.ObjectNode;

/**
 * A movie of the server's library: D the movie id, x the runtime in seconds, i the genres, v the
 * directors, o the rating (0 to 10), L the year, C the plot, g the cast.
 */
public class VideoModel$MovieDetail {
    public final int D;
    public final String title;
    public final String path;
    public final String thumbnail;
    public final Integer x;
    public final List<String> i;
    public final List<String> v;
    public final Double o;
    public final int L;
    public final String C;
    public final List<VideoModel$Cast> g;

    public VideoModel$MovieDetail(ObjectNode node) {
        D = node.path("movieid").asInt();
        title = AbstractModel.parseString(node, "title");
        path = AbstractModel.parseString(node, "file");
        thumbnail = AbstractModel.parseString(node, "thumbnail");
        x = node.path("runtime").asInt();
        i = AbstractModel.parseStringArray(node, "genre");
        v = AbstractModel.parseStringArray(node, "director");
        o = AbstractModel.parseDouble(node, "rating");
        L = node.path("year").asInt();
        C = AbstractModel.parseString(node, "plot");
        g = VideoModel$Cast.parseList(node);
    }
}
