package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * One filter condition: {"field":..,"operator":..,"value":..}.
 */
public abstract class ListModel$FilterRule extends AbstractModel {
    public final String operator;
    public final ListModel$FilterRule$Value value;
    public final String field;

    protected ListModel$FilterRule(String operator, ListModel$FilterRule$Value value, String field) {
        this.operator = operator;
        this.value = value;
        this.field = field;
    }

    @Override
    public JsonNode toJsonNode() {
        final ObjectNode node = MAPPER.createObjectNode();
        node.put("field", field);
        node.put("operator", operator);
        node.put("value", value.toJsonNode());
        return node;
    }
}
