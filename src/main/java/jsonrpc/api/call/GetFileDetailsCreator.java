/*
 * Rebuilding is delegated to the Files$GetFileDetails Parcel constructor, so a change to that
 * class's parcel layout needs no change here.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Files$GetFileDetails from a Parcel and creates typed arrays of it.
 */
final class GetFileDetailsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Files$GetFileDetails(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Files$GetFileDetails[i];
	}
}
