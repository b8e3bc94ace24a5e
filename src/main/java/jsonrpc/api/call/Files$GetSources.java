/*
 * Sends Files.GetSources with a media string, a null limits entry and a sort order, and converts
 * the reply's "sources" array into ListModel$SourceItem objects. parseMany builds the list,
 * falling back to an empty one, and writeToParcel appends the result to the base call's parcel
 * data.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.ListModel$SourceItem;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Files.GetSources
 * 
 */
public class Files$GetSources extends AbstractCall<ListModel$SourceItem> {
	/**
	 * Used to create a new instance or re-create an instance from a Parcel
	 * object
	 */
	public static final Parcelable.Creator<Files$GetSources> CREATOR = new GetSourcesCreator();

	public Files$GetSources(String param0, ListModel$Sort param1) {
		addParameter("media", param0);
		// "limits" is always sent as null; the cast to AbstractModel fixes which addParameter
		// overload is called with that null value.
		addParameter("limits", (AbstractModel) null);
		addParameter("sort", param1);
	}

	/**
	 * Unparcels a Files$GetSources instance
	 * 
	 * @param in
	 *            The parcel containing the object
	 */
	protected Files$GetSources(Parcel in) {
		super(in);
	}

	@Override
	public final String getName() {
		return "Files.GetSources";
	}

	@Override
	protected final boolean returnsList() {
		return true;
	}

	/**
	 * Parses a list of SourceItem from JSON data
	 * 
	 * @param node
	 *            The JSON
	 * @return An array of SourceItem object
	 */
	@Override
	protected final ArrayList<ListModel$SourceItem> parseMany(JsonNode node) {
		// A null from getArrayNode takes the else branch, so the method returns an empty list
		// rather than null.
		ArrayNode array = getArrayNode(node, "sources");

		ArrayList<ListModel$SourceItem> ret = null;

		if (array != null) {
			ret = new ArrayList<ListModel$SourceItem>(array.size());

			for (int i = 0; i < array.size(); i++) {
				// Elements must be JSON objects; the cast throws ClassCastException on a string,
				// number or array element.
				ObjectNode sourceItem = (ObjectNode) array.get(i);
				ListModel$SourceItem item = new ListModel$SourceItem((ObjectNode) sourceItem);
				ret.add(item);
			}
		} else {
			ret = new ArrayList<ListModel$SourceItem>(0);
		}

		return ret;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// Written after the base class's data, so any reader must take the base fields first, then
		// this result.
		out.writeParcelable(result, flags);
	}
}
