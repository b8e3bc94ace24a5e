package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.TextNode;

/**
 * The value a filter rule compares with.
 */
public class ListModel$FilterRule$Value extends AbstractModel {
    public final String value;

    public ListModel$FilterRule$Value(String value) {
        this.value = value;
    }

    @Override
    public JsonNode toJsonNode() {
        return TextNode.valueOf(value);
    }
}
