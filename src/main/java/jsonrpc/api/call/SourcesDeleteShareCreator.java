/*
 * Sources$DeleteShare objects come back through their Parcel constructor; the arrays are of that
 * concrete type, so casts from Object[] succeed.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Sources$DeleteShare from a Parcel and creates typed arrays of it.
 */
final class SourcesDeleteShareCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Sources$DeleteShare(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Sources$DeleteShare[i];
	}
}
