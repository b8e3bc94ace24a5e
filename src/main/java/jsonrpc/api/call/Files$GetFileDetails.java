/*
 * Issues the Files.GetFileDetails call and parses its single reply object into a
 * ListModel$FileItem. parseOne takes the "filedetails" member of the reply, and writeToParcel
 * stores that parsed item after the base call's state.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$FileItem;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Files.GetFileDetails
 * 
 */
public class Files$GetFileDetails extends AbstractCall {
    /**
     * Used to create a new instance or re-create an instance from a Parcel
     * object
     */
    public static final Parcelable.Creator<Files$GetFileDetails> CREATOR = new GetFileDetailsCreator();

    /**
     * Unparcels a Files$GetFileDetails instance
     * 
     * @param in
     *            The parcel containing the object
     */
    protected Files$GetFileDetails(Parcel in) {
        super(in);
    }

    @Override
    public final String getName() {
        return "Files.GetFileDetails";
    }

    @Override
    protected final boolean returnsList() {
        // false reports a single-object result; parseOne is the matching parser here.
        return false;
    }

    /**
     * Parses a FileItem from JSON data
     * 
     * @param node
     *            The JSON
     * @return A FileItem object
     */
    @Override
    protected final Object parseOne(JsonNode node) {
        // If the reply lacks "filedetails", get returns null and that null is handed to the
        // ListModel$FileItem constructor.
        JsonNode jNode = node.get("filedetails");
        return new ListModel$FileItem((ObjectNode) jNode);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The cast requires result to be Parcelable at this point; otherwise it throws
        // ClassCastException.
        out.writeParcelable((Parcelable) result, flags);
    }
}
