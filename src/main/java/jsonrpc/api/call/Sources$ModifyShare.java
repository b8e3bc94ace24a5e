/*
 * Request wrapper for RenteRixMe.updateShare that sends a share's old type, name and path together
 * with new values, and wraps the whole reply into a SourceModel$BaseItem. CREATOR and
 * writeToParcel carry the call and its result through a Parcel.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$BaseItem;

import org.codehaus.jackson.JsonNode;

public class Sources$ModifyShare extends AbstractCall {

    protected Sources$ModifyShare(Parcel in) {
        super(in);
    }

    /**
     * Arguments come new values first, then old ones. Each old value goes under a key prefixed
     * with old, so swapping the two sets of arguments would swap which share is matched and which
     * values are written.
     */
    public Sources$ModifyShare(String type, String name, String path, String oldType, String oldName, String oldPath) {
        addParameter("oldname", oldName);
        addParameter("oldtype", oldType);
        addParameter("oldpath", oldPath);
        addParameter("name", name);
        addParameter("type", type);
        addParameter("path", path);
    }


    // *******************************************************************************************************
    // ** Overrideds
    // *******************************************************************************************************

    public static final Parcelable.Creator<Sources$ModifyShare> CREATOR = new SourcesModifyShareCreator();

    @Override
    public final String getName() {
        return "RenteRixMe.updateShare";
    }

    @Override
    protected final boolean returnsList() {
        return false;
    }

    @Override
    protected final Object parseOne(final JsonNode jsonNode) {
        return new SourceModel$BaseItem(jsonNode);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The cast throws unless result is Parcelable; this must stay after the base fields.
        parcel.writeParcelable((Parcelable) result, flags);
    }
}
