/*
 * Parcelable creator that rebuilds VideoLibrary$GetGenres calls from a Parcel.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoLibraryGetGenresCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new VideoLibrary$GetGenres(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		// Gives a typed array of i null slots.
		return new VideoLibrary$GetGenres[i];
	}
}
