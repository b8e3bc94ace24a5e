/*
 * Request wrapper for RenteRixMe.GetShares, sent without parameters, that turns the shares array
 * of the reply into SourceModel$Share objects. CREATOR rebuilds the call from a Parcel through the
 * protected constructor, and writeToParcel writes the parsed result after the base fields.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$Share;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class Sources$GetShares extends AbstractCall<SourceModel$Share> {

    public Sources$GetShares() {}

    protected Sources$GetShares(Parcel in) {
        super(in);
    }


    // *******************************************************************************************************
    // ** Overrideds
    // *******************************************************************************************************

    public static final Parcelable.Creator<Sources$GetShares> CREATOR = new SourcesGetSharesCreator();

    @Override
    public final String getName() {
        return "RenteRixMe.GetShares";
    }

    @Override
    protected final boolean returnsList() {
        return true;
    }

    @Override
    protected final ArrayList<SourceModel$Share> parseMany(final JsonNode jsonNode) {
        final ArrayNode jsonArray;
        final ArrayList<SourceModel$Share> results;

        // A missing shares array gives an empty list, never null. E.g. three objects give three
        // Share entries in the same order; each element must be a JSON object, or the cast throws.
        jsonArray = getArrayNode(jsonNode, "shares");
        if (jsonArray != null) {
            results = new ArrayList<SourceModel$Share>(jsonArray.size());
            for (int i = 0; i < jsonArray.size(); i++) {
                final ObjectNode item = (ObjectNode) jsonArray.get(i);
                results.add(new SourceModel$Share(item));
            }
        }
        else results = new ArrayList<SourceModel$Share>(0);

        return results;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Parcel data is read back in write order, so the result must stay after the base fields.
        parcel.writeParcelable(result, flags);
    }
}
