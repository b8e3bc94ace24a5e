package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * A server share of RenteRixMe.GetShares: b the name, c the path, d the media type ("auto",
 * "video", "movie", "tvshow", "photo"), e the size.
 */
public class SourceModel$Share extends AbstractModel {
    public final String b;
    public final String c;
    public final String d;
    public final Long e;

    public SourceModel$Share(ObjectNode node) {
        b = parseString(node, "name");
        c = parseString(node, "path");
        d = parseString(node, "type");
        e = parseLong(node, "size");
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        node.put("name", b);
        node.put("path", c);
        node.put("type", d);
        node.put("size", e);
        return node;
    }
}
