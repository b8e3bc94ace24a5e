package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * An entry of Files.GetDirectory: I the label, b the file path, c the filetype ("directory" or
 * "file"), d the size, f the last-modified time, am the thumbnail.
 */
public class ListModel$FileItem extends AbstractModel {
    public final String I;
    public final String b;
    public final String c;
    public final Long d;
    public final Long f;
    public final String am;

    public ListModel$FileItem(ObjectNode node) {
        I = parseString(node, "label");
        b = parseString(node, "file");
        c = parseString(node, "filetype");
        d = parseLong(node, "size");
        f = parseLong(node, "lastmodified");
        am = parseString(node, "thumbnail");
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        node.put("label", I);
        node.put("file", b);
        node.put("filetype", c);
        node.put("size", d);
        node.put("lastmodified", f);
        node.put("thumbnail", am);
        return node;
    }
}
