/*
 * Request wrapper for RenteRixMe.AddShare that sends a share's type, name and path and wraps the
 * reply into a SourceModel$BaseItem. The call is Parcelable: CREATOR rebuilds it through the
 * protected Parcel constructor, and writeToParcel writes the result after the base fields.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$BaseItem;

import org.codehaus.jackson.JsonNode;

public class Sources$AddShare extends AbstractCall {

    protected Sources$AddShare(Parcel in) {
        super(in);
    }

    public Sources$AddShare(String type, String name, String path) {
        addParameter("type", type);
        addParameter("name", name);
        addParameter("path", path);
    }


    // *******************************************************************************************************
    // ** Overrideds
    // *******************************************************************************************************

    public static final Parcelable.Creator<Sources$AddShare> CREATOR = new SourcesAddShareCreator();

    @Override
    public final String getName() {
        return "RenteRixMe.AddShare";
    }

    @Override
    protected final boolean returnsList() {
        return false;
    }

    @Override
    protected final Object parseOne(final JsonNode jsonNode) {
        // The whole reply node, not a result child, is handed to SourceModel$BaseItem.
        return new SourceModel$BaseItem(jsonNode);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The cast throws unless result is Parcelable; Parcel data is read back in write order, so
        // this must stay after the base fields.
        parcel.writeParcelable((Parcelable) result, flags);
    }
}
