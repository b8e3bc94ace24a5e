/*
 * Represents the Files.PrepareDownload call. parseOne wraps the reply in a
 * Files$PrepareDownload$PrepareDownloadResult, and writeToParcel stores that result after the base
 * call's parcel data.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * Files.PrepareDownload
 * 
 */
public class Files$PrepareDownload extends AbstractCall {
	/**
	 * Used to create a new instance or re-create an instance from a Parcel
	 * object
	 */
	public static final Parcelable.Creator<Files$PrepareDownload> CREATOR = new PrepareDownloadCreator();

	/**
	 * Unparcels a Files$PrepareDownload instance
	 * 
	 * @param in
	 *            The parcel containing the object
	 */
	protected Files$PrepareDownload(Parcel in) {
		super(in);
	}

	@Override
	public final String getName() {
		return "Files.PrepareDownload";
	}

	@Override
	protected final boolean returnsList() {
		// false: the reply is a single object, parsed by parseOne.
		return false;
	}

	/**
	 * Parses a PrepareDownloadResult from JSON data
	 * 
	 * @param node
	 *            The JSON
	 * @return A PrepareDownloadResult object
	 */
	@Override
	protected final Object parseOne(JsonNode node) {
		// The whole reply node is passed, not a member of it, so "details", "mode" and "protocol"
		// must sit at its top level.
		return new Files$PrepareDownload$PrepareDownloadResult(node);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeParcelable((Parcelable) result, flags);
	}
}
