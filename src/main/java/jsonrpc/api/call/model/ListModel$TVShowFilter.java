package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * The "filter" parameter: one rule, or an {"and":[..]} of filters.
 */
public class ListModel$TVShowFilter extends AbstractModel {
    private final AbstractModel filter;

    public ListModel$TVShowFilter(ListModel$TVShowFilterRule rule) {
        this.filter = rule;
    }

    public ListModel$TVShowFilter(ListModel$TVShowFilter$And and) {
        this.filter = and;
    }

    @Override
    public JsonNode toJsonNode() {
        return filter.toJsonNode();
    }
}
