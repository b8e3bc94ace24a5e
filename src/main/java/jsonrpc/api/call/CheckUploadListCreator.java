/*
 * Serves as the raw Parcelable.Creator for PictureLibrary$CheckUploadList; newArray builds an
 * array of that concrete type, so typed array reads from a Parcel succeed.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PictureLibrary$CheckUploadList from a Parcel and creates typed arrays of it.
 */
final class CheckUploadListCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new PictureLibrary$CheckUploadList(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new PictureLibrary$CheckUploadList[i];
	}
}
