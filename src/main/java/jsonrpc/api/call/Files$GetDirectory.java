/*
 * Sends the Files.GetDirectory call and turns its reply into a list of ListModel$FileItem. The
 * constructor records four request parameters, and parseMany walks the reply's "files" array,
 * building one item per element. writeToParcel appends the parsed result after the base call's own
 * state.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$FileItem;
import jsonrpc.api.call.model.ListModel$Sort;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Files.GetDirectory
 * 
 */
public class Files$GetDirectory extends AbstractCall<ListModel$FileItem> {
    /**
     * Used to create a new instance or re-create an instance from a Parcel
     * object
     */
    public static final Parcelable.Creator<Files$GetDirectory> CREATOR = new GetDirectoryCreator();

    /**
     * The varargs param3 reaches addParameter as one String array under "properties"; called with
     * no trailing arguments it is an empty array, not null.
     */
    public Files$GetDirectory(String param0, String param1,
            ListModel$Sort param2, String... param3) {
        addParameter("directory", param0);
        addParameter("media", param1);
        addParameter("sort", param2);
        addParameter("properties", param3);
    }

    /**
     * Unparcels a Files$GetDirectory instance
     * 
     * @param in
     *            The parcel containing the object
     */
    protected Files$GetDirectory(Parcel in) {
        super(in);
    }

    @Override
    public final String getName() {
        return "Files.GetDirectory";
    }

    @Override
    protected final boolean returnsList() {
        return true;
    }

    /**
     * Parses a list of FileItem from JSON data
     * 
     * @param node
     *            The JSON
     * @return An array of FileItem object
     */
    @Override
    protected final ArrayList<ListModel$FileItem> parseMany(JsonNode node) {
        // When getArrayNode yields null, the else branch returns an empty list, so this method
        // never returns null.
        ArrayNode array = getArrayNode(node, "files");

        ArrayList<ListModel$FileItem> ret = null;

        if (array != null) {
            ret = new ArrayList<ListModel$FileItem>(array.size());

            for (int i = 0; i < array.size(); i++) {
                // Every element must be a JSON object; any other node kind makes this cast throw
                // ClassCastException and aborts the whole parse.
                ObjectNode fileNode = (ObjectNode) array.get(i);
                ret.add(new ListModel$FileItem(fileNode));
            }
        } else {
            ret = new ArrayList<ListModel$FileItem>(0);
        }

        return ret;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The result is written after the base class's fields, so reading an instance back must
        // consume them in the same order.
        out.writeParcelable(result, flags);
    }
}
