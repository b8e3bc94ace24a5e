package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * A local picture offered for upload: its path and its checksum.
 */
public class PictureModel$PathItem extends AbstractModel {
    public final String pathLocal;
    public final String otherPath;

    public PictureModel$PathItem(String pathLocal, String otherPath) {
        this.pathLocal = pathLocal;
        this.otherPath = otherPath;
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        node.put("pathLocal", pathLocal);
        node.put("otherPath", otherPath);
        return node;
    }
}
