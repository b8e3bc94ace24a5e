/*
 * Parcelable creator that rebuilds VideoLibrary$GetEpisodes$FilterGenre calls from a Parcel.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoLibraryGetEpisodesFilterGenreCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new VideoLibrary$GetEpisodes$FilterGenre(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		// Gives a typed array of i null slots.
		return new VideoLibrary$GetEpisodes$FilterGenre[i];
	}
}
