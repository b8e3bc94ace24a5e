/*
 * The raw Creator returns Object, but every value and array it makes is a Files$GetSources, so
 * casts to that type succeed.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Files$GetSources from a Parcel and creates typed arrays of it.
 */
final class GetSourcesCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Files$GetSources(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Files$GetSources[i];
	}
}
