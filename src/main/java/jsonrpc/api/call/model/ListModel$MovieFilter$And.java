package jsonrpc.api.call.model;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Filters that must all match: {"and":[..]}.
 */
public class ListModel$MovieFilter$And extends AbstractModel {
    public final List<ListModel$MovieFilter> and;

    public ListModel$MovieFilter$And(List<ListModel$MovieFilter> and) {
        this.and = and;
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        final ArrayNode array = node.putArray("and");
        for (ListModel$MovieFilter filter : and) {
            array.add(filter.toJsonNode());
        }
        return node;
    }
}
