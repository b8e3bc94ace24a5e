/*
 * Holds the three string fields of a Files.PrepareDownload reply and moves them between JSON and
 * Android Parcels. Both constructors and both writers use the same field order: details, mode,
 * protocol.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class Files$PrepareDownload$PrepareDownloadResult extends AbstractModel {
	public static final Parcelable.Creator<Files$PrepareDownload$PrepareDownloadResult> CREATOR = new PrepareDownloadResultCreator();

	public final String details;
	public final String mode;
	public final String protocol;

	/**
	 * Re-creates an instance from a Parcel object
	 */
	protected Files$PrepareDownload$PrepareDownloadResult(Parcel parcelIn) {
		// Reads back in exactly the order writeToParcel wrote; swapping any two lines would
		// silently exchange field values.
		details = parcelIn.readString();
		mode = parcelIn.readString();
		protocol = parcelIn.readString();
	}

	/**
	 * Parses an instance of PrepareDownloadResult from a JSON object
	 * 
	 * @param node
	 *            The JSON object
	 */
	public Files$PrepareDownload$PrepareDownloadResult(JsonNode node) {
		// Unlike mode and protocol, details is read directly, so a reply without "details" makes
		// get return null and this line throw NullPointerException.
		details = node.get("details").getTextValue();
		mode = parseString(node, "mode");
		protocol = parseString(node, "protocol");
	}

	@Override
	public final JsonNode toJsonNode() {
		ObjectNode objectNode = MAPPER.createObjectNode();

		// The keys match those read by the JSON constructor, so toJsonNode output can be fed back
		// to it.
		objectNode.put("details", details);
		objectNode.put("mode", mode);
		objectNode.put("protocol", protocol);

		return objectNode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(details);
		out.writeString(mode);
		out.writeString(protocol);
	}
}
