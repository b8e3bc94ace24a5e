package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds VideoLibrary$GetEpisodes from a Parcel and creates typed arrays of it.
 */
final class VideoLibraryGetEpisodesCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new VideoLibrary$GetEpisodes(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new VideoLibrary$GetEpisodes[i];
	}
}
