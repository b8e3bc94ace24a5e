package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.node.ObjectNode;

/**
 * A country of the video library, by its label.
 */
public class LibraryModel$CountryDetail {
    public final String label;

    public LibraryModel$CountryDetail(ObjectNode node) {
        label = AbstractModel.parseString(node, "label");
    }
}
