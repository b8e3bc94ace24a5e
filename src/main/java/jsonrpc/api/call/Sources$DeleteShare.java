/*
 * Request wrapper for RenteRixMe.DeleteShare that names a share by type, name and path and reports
 * the ret flag of the reply as a Boolean. CREATOR and writeToParcel carry the call and its result
 * through a Parcel.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class Sources$DeleteShare extends AbstractCall {

    protected Sources$DeleteShare(Parcel in) {
        super(in);
    }

    public Sources$DeleteShare(String type, String name, String path) {
        addParameter("type", type);
        addParameter("name", name);
        addParameter("path", path);
    }


    // *******************************************************************************************************
    // ** Overrideds
    // *******************************************************************************************************

    public static final Parcelable.Creator<Sources$DeleteShare> CREATOR = new SourcesDeleteShareCreator();

    @Override
    public final String getName() {
        return "RenteRixMe.DeleteShare";
    }

    @Override
    protected final boolean returnsList() {
        return false;
    }

    @Override
    protected final Object parseOne(final JsonNode jsonNode) {
        // A missing ret counts as false, so the result is never null here.
        return (jsonNode.has("ret") ? jsonNode.get("ret").getBooleanValue() : false);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The Boolean is stored as int 1 or 0. The reading side must read an int at this same
        // position, after the base fields.
        parcel.writeInt(((Boolean) result).booleanValue() ? 1 : 0);
    }
}
