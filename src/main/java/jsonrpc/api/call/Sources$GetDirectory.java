/*
 * Request wrapper for RenteRixMe.GetDirectory that turns the filelist array of the reply into
 * SourceModel$FileItem objects. Its only constructor takes a Parcel, so instances come from
 * CREATOR, and this class adds no parameters of its own. writeToParcel appends the parsed result
 * after the base fields.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$FileItem;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class Sources$GetDirectory extends AbstractCall<SourceModel$FileItem> {

    protected Sources$GetDirectory(Parcel in) {
        super(in);
    }


    // *******************************************************************************************************
    // ** Overrideds
    // *******************************************************************************************************

    public static final Parcelable.Creator<Sources$GetDirectory> CREATOR = new SourcesGetDirectoryCreator();

    @Override
    public final String getName() {
        return "RenteRixMe.GetDirectory";
    }

    @Override
    protected final boolean returnsList() {
        return true;
    }

    @Override
    protected final ArrayList<SourceModel$FileItem> parseMany(final JsonNode jsonNode) {
        final ArrayNode jsonArray;
        final ArrayList<SourceModel$FileItem> results;

        // A missing filelist gives an empty list, never null. E.g. two objects give two FileItems
        // in order; each element must be a JSON object for the cast.
        jsonArray = getArrayNode(jsonNode, "filelist");
        if (jsonArray != null) {
            results = new ArrayList<SourceModel$FileItem>(jsonArray.size());
            for (int i = 0; i < jsonArray.size(); i++) {
                final ObjectNode item = (ObjectNode) jsonArray.get(i);
                results.add(new SourceModel$FileItem(item));
            }
        }
        else results = new ArrayList<SourceModel$FileItem>(0);

        return results;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Parcel data is read back in write order, so the result must stay after the base fields.
        parcel.writeParcelable(result, flags);
    }
}
