package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds RenteRixMe$GetEpisodes from a Parcel and creates typed arrays of it.
 */
final class VideoLibraryGetEpisodesCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new RenteRixMe$GetEpisodes(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new RenteRixMe$GetEpisodes[i];
	}
}
