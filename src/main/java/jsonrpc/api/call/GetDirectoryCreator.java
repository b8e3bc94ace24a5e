/*
 * createFromParcel delegates to the Files$GetDirectory Parcel constructor, and newArray returns an
 * array of that type, never of Object.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Files$GetDirectory from a Parcel and creates typed arrays of it.
 */
final class GetDirectoryCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Files$GetDirectory(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Files$GetDirectory[i];
	}
}
