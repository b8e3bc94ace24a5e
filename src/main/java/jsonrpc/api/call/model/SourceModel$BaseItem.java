package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The reply to adding or changing a share: success, b the name, c the path.
 */
public class SourceModel$BaseItem extends AbstractModel {
    public final boolean success;
    public final String b;
    public final String c;

    public SourceModel$BaseItem(JsonNode node) {
        success = node.path("success").asBoolean();
        b = parseString(node, "name");
        c = parseString(node, "path");
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        node.put("success", success);
        node.put("name", b);
        node.put("path", c);
        return node;
    }
}
