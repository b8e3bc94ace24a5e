package jsonrpc.api.call.model;

/**
 * A condition of a MovieFilter.
 */
public class ListModel$MovieFilterRule extends ListModel$FilterRule {

    public ListModel$MovieFilterRule(String operator, ListModel$FilterRule$Value value, String field) {
        super(operator, value, field);
    }
}
