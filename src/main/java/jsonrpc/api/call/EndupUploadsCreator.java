/*
 * Parcel reading is delegated to the PictureLibrary$EndupUploads Parcel constructor, which must
 * read values in the order its writeToParcel wrote them.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PictureLibrary$EndupUploads from a Parcel and creates typed arrays of it.
 */
final class EndupUploadsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new PictureLibrary$EndupUploads(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new PictureLibrary$EndupUploads[i];
	}
}
