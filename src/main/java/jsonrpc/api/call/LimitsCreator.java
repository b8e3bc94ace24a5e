/*
 * Delegates to the Limit$Limits Parcel constructor; newArray sizes the typed array to i, with
 * every slot null until it is filled.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Limit$Limits from a Parcel and creates typed arrays of it.
 */
final class LimitsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Limit$Limits(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Limit$Limits[i];
	}
}
