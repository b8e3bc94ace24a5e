package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.node.ObjectNode;

/**
 * A private video of the server's library.
 */
public class VideoModel$PrivVideo {
    public final String title;
    public final String file;
    public final String thumbnail;

    public VideoModel$PrivVideo(ObjectNode node) {
        title = AbstractModel.parseString(node, "title");
        file = AbstractModel.parseString(node, "file");
        thumbnail = AbstractModel.parseString(node, "thumbnail");
    }
}
