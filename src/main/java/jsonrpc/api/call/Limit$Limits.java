/*
 * Wraps a call whose reply carries an optional "limits" object, which is parsed into
 * ListModel$LimitsReturned. getName returns null, so the call supplies no method name.
 * writeToParcel stores the parsed result, which may be null, after the base data.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$LimitsReturned;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.NullNode;

/**
 * Limit.Limits
 * 
 */
public class Limit$Limits extends AbstractCall {
	/**
	 * Used to create a new instance or re-create an instance from a Parcel
	 * object
	 */
	public static final Parcelable.Creator<Limit$Limits> CREATOR = new LimitsCreator();

	public Limit$Limits() {
	}

	/**
	 * Unparcels a Limit$Limits instance
	 * 
	 * @param in
	 *            The parcel containing the object
	 */
	protected Limit$Limits(Parcel in) {
		super(in);
	}

	@Override
	public final String getName() {
		return null;
	}

	@Override
	protected final boolean returnsList() {
		return false;
	}

	/**
	 * Parses a LimitsReturned from JSON data
	 * 
	 * @param node
	 *            The JSON
	 * @return A LimitsReturned object
	 */
	@Override
	protected final Object parseOne(JsonNode node) {
		// A JSON null and an absent key both end as null: a NullNode makes the test true, while a
		// missing key makes get return null, which fails instanceof.
		JsonNode jNode = (node.get("limits") instanceof NullNode) ? null : node
				.get("limits");
		return jNode != null ? new ListModel$LimitsReturned(
				jNode) : null;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeParcelable((Parcelable) result, flags);
	}
}
