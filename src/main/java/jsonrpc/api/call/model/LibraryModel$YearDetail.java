package jsonrpc.api.call.model;

import org.codehaus.jackson.node.ObjectNode;

/**
 * A year of the video library, as text ("0" for items without a year).
 */
public class LibraryModel$YearDetail {
    public final String year;

    public LibraryModel$YearDetail(ObjectNode node) {
        year = node.path("year").asText();
    }
}
