package jsonrpc.api.call.model;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Filters that must all match: {"and":[..]}.
 */
public class ListModel$TVShowFilter$And extends AbstractModel {
    public final List<ListModel$TVShowFilter> and;

    public ListModel$TVShowFilter$And(List<ListModel$TVShowFilter> and) {
        this.and = and;
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        final ArrayNode array = node.putArray("and");
        for (ListModel$TVShowFilter filter : and) {
            array.add(filter.toJsonNode());
        }
        return node;
    }
}
