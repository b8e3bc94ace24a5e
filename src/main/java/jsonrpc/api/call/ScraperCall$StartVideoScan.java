/*
 * Represents a scan call that sends a directory and a scanAll flag and reduces the reply to the
 * boolean in "ret". parseOne extracts the flag, and writeToParcel stores it as 1 or 0 after the
 * base call's parcel data.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * StartScan
 * 
 */
public class ScraperCall$StartVideoScan extends AbstractCall {
	/**
	 * Used to create a new instance or re-create an instance from a Parcel
	 * object
	 */
	public static final Parcelable.Creator<ScraperCall$StartVideoScan> CREATOR = new StartVideoScanCreator();

	public ScraperCall$StartVideoScan(String param0, boolean param1) {
		addParameter("directory", param0);
		// The primitive flag is boxed with Boolean.valueOf before being added as "scanAll".
		addParameter("scanAll", Boolean.valueOf(param1));
	}

	/**
	 * Unparcels a ScraperCall$StartVideoScan instance
	 * 
	 * @param in
	 *            The parcel containing the object
	 */
	protected ScraperCall$StartVideoScan(Parcel in) {
		super(in);
	}

	@Override
	public final String getName() {
		return "RenteRixMe.StartScan";
	}

	@Override
	protected final boolean returnsList() {
		return false;
	}

	/**
	 * Parses a boolean from JSON data
	 * 
	 * @param node
	 *            The JSON
	 * @return A boolean object
	 */
	@Override
	protected final Object parseOne(JsonNode node) {
		boolean ret = false;

		// Without a "ret" key the result stays false.
		if (node.has("ret")) {
			ret = node.get("ret").getBooleanValue();
		}

		return ret;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// A null result would make the cast and the unboxing throw, so this expects parseOne to
		// have set result.
		out.writeInt(((Boolean) result).booleanValue() ? 1 : 0);
	}
}
