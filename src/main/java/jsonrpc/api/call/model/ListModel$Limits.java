package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The "limits" parameter {"start":..,"end":..}: items start to end - 1. b is the end, c the start.
 */
public class ListModel$Limits extends AbstractModel {
    public final Integer b;
    public final Integer c;

    public ListModel$Limits(int end, int start) {
        this.b = end;
        this.c = start;
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        node.put("start", c.intValue());
        node.put("end", b.intValue());
        return node;
    }
}
