/*
 * Request wrapper for RenteRixMe.GetDirectory that asks for the entries of one directory, filtered
 * by a mask, and turns the filelist array of the reply into SourceModel$FileItem objects. The call
 * is Parcelable: CREATOR rebuilds it through the protected Parcel constructor, and writeToParcel
 * appends the parsed result after the base fields.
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

public class RenteRixMe$GetDirectory extends AbstractCall<SourceModel$FileItem> {

    protected RenteRixMe$GetDirectory(Parcel in) {
        super(in);
    }

    public RenteRixMe$GetDirectory(final String directory, final String mask) {
        addParameter("directory", directory);
        addParameter("mask", mask);
    }


    // *******************************************************************************************************
    // ** Overrideds
    // *******************************************************************************************************

    public static final Parcelable.Creator<RenteRixMe$GetDirectory> CREATOR = new RenteRixMeGetDirectoryCreator();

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

        // A missing filelist gives an empty list rather than null, so callers can always iterate.
        // E.g. a filelist of three objects yields three FileItems in the same order.
        jsonArray = getArrayNode(jsonNode, "filelist");
        if (jsonArray != null) {
            results = new ArrayList<SourceModel$FileItem>(jsonArray.size());
            for (int i = 0; i < jsonArray.size(); i++) {
                // Every array element must be a JSON object, or this cast throws
                // ClassCastException.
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
        // Parcel data is read back in the order it was written, so the result must stay after the
        // base fields.
        parcel.writeParcelable(result, flags);
    }
}
