package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * An entry of RenteRixMe.GetDirectory: f the name, d the path, c whether it is a folder.
 */
public class SourceModel$FileItem extends AbstractModel {
    public final String f;
    public final String d;
    public final boolean c;

    public SourceModel$FileItem(ObjectNode node) {
        f = parseString(node, "name");
        d = parseString(node, "path");
        c = node.path("directory").asBoolean();
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        node.put("name", f);
        node.put("path", d);
        node.put("directory", c);
        return node;
    }
}
