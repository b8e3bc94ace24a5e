package jsonrpc.api.call.model;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The server's answer about an upload: resultCode 0 is success, message explains a refusal, and
 * uploadPaths lists the pictures still to upload.
 */
public class PictureModel$PicUploadDetail extends AbstractModel {
    public final int resultCode;
    public final String message;
    public final List<PictureModel$UploadPath> uploadPaths = new ArrayList<PictureModel$UploadPath>();

    public PictureModel$PicUploadDetail(JsonNode node) {
        resultCode = node.path("resultCode").asInt();
        message = parseString(node, "message");
        for (JsonNode path : node.path("uploadPaths")) {
            uploadPaths.add(new PictureModel$UploadPath(path));
        }
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        node.put("resultCode", resultCode);
        node.put("message", message);
        final ArrayNode paths = node.putArray("uploadPaths");
        for (PictureModel$UploadPath path : uploadPaths) {
            final ObjectNode pathNode = paths.addObject();
            pathNode.put("pathLocal", path.pathLocal);
            pathNode.put("otherPath", path.otherPath);
        }
        return node;
    }
}
