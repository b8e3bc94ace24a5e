package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * A media source of Files.GetSources: b the label, c the folder path, d the thumbnail.
 */
public class ListModel$SourceItem extends AbstractModel {
    public final String b;
    public final String c;
    public final String d;

    public ListModel$SourceItem(ObjectNode node) {
        b = parseString(node, "label");
        c = parseString(node, "file");
        d = parseString(node, "thumbnail");
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        node.put("label", b);
        node.put("file", c);
        node.put("thumbnail", d);
        return node;
    }
}
