package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The reply's "limits" {"start":..,"end":..,"total":..}: b is the end, c the start, d the total.
 */
public class ListModel$LimitsReturned extends AbstractModel {
    public final int b;
    public final int c;
    public final Integer d;

    public ListModel$LimitsReturned(JsonNode node) {
        b = node.path("end").asInt();
        c = node.path("start").asInt();
        d = parseInt(node, "total");
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        node.put("start", c);
        node.put("end", b);
        node.put("total", d);
        return node;
    }
}
