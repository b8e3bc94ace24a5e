package jsonrpc.api.call.model;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.node.ObjectNode;

/**
 * A TV show of the server's library: x the show id, F the title, A the file, d the thumbnail, C the
 * plot, o the rating (0 to 10), j the genres, w the year, g the cast.
 */
public class VideoModel$TVShowDetail {
    public final Integer x;
    public final String F;
    public final String A;
    public final String d;
    public final String C;
    public final Double o;
    public final List<String> j;
    public final int w;
    public final List<VideoModel$Cast> g;

    public VideoModel$TVShowDetail(ObjectNode node) {
        x = node.path("tvshowid").asInt();
        F = AbstractModel.parseString(node, "title");
        A = AbstractModel.parseString(node, "file");
        d = AbstractModel.parseString(node, "thumbnail");
        C = AbstractModel.parseString(node, "plot");
        o = AbstractModel.parseDouble(node, "rating");
        j = AbstractModel.parseStringArray(node, "genre");
        w = node.path("year").asInt();
        g = VideoModel$Cast.parseList(node);
    }
}
