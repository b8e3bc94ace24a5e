/*
 * createFromParcel hands the parcel to the Sources$AddShare Parcel constructor; newArray returns a
 * Sources$AddShare array of length i, all null.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Sources$AddShare from a Parcel and creates typed arrays of it.
 */
final class SourcesAddShareCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Sources$AddShare(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Sources$AddShare[i];
	}
}
