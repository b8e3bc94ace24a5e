/*
 * Delegates to the Sources$ModifyShare Parcel constructor. Because this creator is final and
 * package-private, only code in jsonrpc.api.call can create it.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Sources$ModifyShare from a Parcel and creates typed arrays of it.
 */
final class SourcesModifyShareCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Sources$ModifyShare(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Sources$ModifyShare[i];
	}
}
