/*
 * Delegates to the Sources$GetDirectory Parcel constructor, which reads values in the order its
 * writeToParcel wrote them; the arrays it makes have that concrete type.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Sources$GetDirectory from a Parcel and creates typed arrays of it.
 */
final class SourcesGetDirectoryCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Sources$GetDirectory(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new Sources$GetDirectory[i];
	}
}
