package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * The "filter" parameter: one rule, or an {"and":[..]} of filters.
 */
public class ListModel$MovieFilter extends AbstractModel {
    private final AbstractModel filter;

    public ListModel$MovieFilter(ListModel$MovieFilterRule rule) {
        this.filter = rule;
    }

    public ListModel$MovieFilter(ListModel$MovieFilter$And and) {
        this.filter = and;
    }

    @Override
    public JsonNode toJsonNode() {
        return filter.toJsonNode();
    }
}
