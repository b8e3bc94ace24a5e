/*
 * Files$PrepareDownload instances come back through its Parcel constructor; newArray yields a
 * Files$PrepareDownload array of length i, all null.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Files$PrepareDownload from a Parcel and creates typed arrays of it.
 */
final class PrepareDownloadCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Files$PrepareDownload(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Files$PrepareDownload[i];
	}
}
