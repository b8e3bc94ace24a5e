/*
 * Parcelable creator that rebuilds VideoLibrary$GetEpisodes$FilterActor calls from a Parcel.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoLibraryGetEpisodesFilterActorCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new VideoLibrary$GetEpisodes$FilterActor(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		// Gives a typed array of i null slots.
		return new VideoLibrary$GetEpisodes$FilterActor[i];
	}
}
