package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A picture the server still wants: its local path and its checksum.
 */
public class PictureModel$UploadPath {
    public final String pathLocal;
    public final String otherPath;

    public PictureModel$UploadPath(JsonNode node) {
        pathLocal = AbstractModel.parseString(node, "pathLocal");
        otherPath = AbstractModel.parseString(node, "otherPath");
    }
}
