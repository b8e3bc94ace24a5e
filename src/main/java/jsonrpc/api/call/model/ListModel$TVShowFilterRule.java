package jsonrpc.api.call.model;

/**
 * A condition of a TVShowFilter.
 */
public class ListModel$TVShowFilterRule extends ListModel$FilterRule {

    public ListModel$TVShowFilterRule(String operator, ListModel$FilterRule$Value value, String field) {
        super(operator, value, field);
    }
}
