/*
 * Rebuilding goes through the RenteRixMe$GetDirectory Parcel constructor, and the typed array from
 * newArray lets Parcel array reads store elements without a failing cast.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds RenteRixMe$GetDirectory from a Parcel and creates typed arrays of it.
 */
final class RenteRixMeGetDirectoryCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new RenteRixMe$GetDirectory(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new RenteRixMe$GetDirectory[i];
	}
}
