/*
 * Delegates to the ScraperCall$SetVideoScraperPath Parcel constructor. Because this creator is
 * final and package-private, it can be instantiated only inside jsonrpc.api.call.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ScraperCall$SetVideoScraperPath from a Parcel and creates typed arrays of it.
 */
final class SetVideoScraperPathCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ScraperCall$SetVideoScraperPath(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new ScraperCall$SetVideoScraperPath[i];
	}
}
