package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The "sort" parameter: {"ignorearticle":..,"method":..,"order":"ascending"|"descending"}.
 */
public class ListModel$Sort extends AbstractModel {
    public final boolean ignorearticle;
    public final String method;
    public final String order;

    public ListModel$Sort(boolean ignorearticle, String method, String order) {
        this.ignorearticle = ignorearticle;
        this.method = method;
        this.order = order;
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        node.put("ignorearticle", ignorearticle);
        node.put("method", method);
        node.put("order", order);
        return node;
    }
}
