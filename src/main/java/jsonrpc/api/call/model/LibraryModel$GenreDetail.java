package jsonrpc.api.call.model;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.node.ObjectNode;

/**
 * A genre of the video library, by its label.
 */
public class LibraryModel$GenreDetail {
    public final String label;

    public LibraryModel$GenreDetail(ObjectNode node) {
        label = AbstractModel.parseString(node, "label");
    }
}
