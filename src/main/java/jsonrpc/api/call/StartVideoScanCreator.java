/*
 * ScraperCall$StartVideoScan objects are rebuilt through their Parcel constructor; newArray
 * returns an array of that concrete type with length i.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ScraperCall$StartVideoScan from a Parcel and creates typed arrays of it.
 */
final class StartVideoScanCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ScraperCall$StartVideoScan(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new ScraperCall$StartVideoScan[i];
	}
}
