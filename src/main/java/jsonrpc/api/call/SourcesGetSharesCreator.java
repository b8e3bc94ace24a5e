/*
 * Sources$GetShares objects are rebuilt by their Parcel constructor; newArray gives a typed array
 * of length i whose slots start null.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Sources$GetShares from a Parcel and creates typed arrays of it.
 */
final class SourcesGetSharesCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Sources$GetShares(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Sources$GetShares[i];
	}
}
