package jsonrpc.api.call.model;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * An actor of a movie or TV show: b the name, c the role, d the thumbnail.
 */
public class VideoModel$Cast {
    public final String b;
    public final String c;
    public final String d;

    public VideoModel$Cast(JsonNode node) {
        b = AbstractModel.parseString(node, "name");
        c = AbstractModel.parseString(node, "role");
        d = AbstractModel.parseString(node, "thumbnail");
    }

    static List<VideoModel$Cast> parseList(JsonNode node) {
        final List<VideoModel$Cast> cast = new ArrayList<VideoModel$Cast>();
        for (JsonNode actor : node.path("cast")) {
            cast.add(new VideoModel$Cast(actor));
        }
        return cast;
    }
}
