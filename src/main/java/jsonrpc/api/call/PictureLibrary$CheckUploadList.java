/*
 * Sends PictureLibrary.CheckUploadList with a terminalUUID string and a list of models, and parses
 * the reply into PictureModel$PicUploadDetail. parseOne wraps the whole reply node, and parseMany
 * turns a "result" array into a list. writeToParcel appends whichever result is held after the
 * base call's data. returnsList reports false, marking the single-object form.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.model.PictureModel$PicUploadDetail;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * PictureLibrary.CheckUploadList
 * 
 */
public class PictureLibrary$CheckUploadList extends AbstractCall {
	/**
	 * Used to create a new instance or re-create an instance from a Parcel
	 * object
	 */
	public static final Parcelable.Creator<PictureLibrary$CheckUploadList> CREATOR = new CheckUploadListCreator();

	public PictureLibrary$CheckUploadList(String param0,
			List<AbstractModel> param1) {
		addParameter("terminalUUID", param0);
		// param1 is passed whole under "list"; how its AbstractModel entries become JSON is left
		// to addParameter.
		addParameter("list", param1);
	}

	/**
	 * Unparcels a PictureLibrary$CheckUploadList instance
	 * 
	 * @param in
	 *            The parcel containing the object
	 */
	protected PictureLibrary$CheckUploadList(Parcel in) {
		super(in);
	}

	@Override
	public final String getName() {
		return "PictureLibrary.CheckUploadList";
	}

	@Override
	protected final boolean returnsList() {
		return false;
	}

	/**
	 * Parses a PicUploadDetail from JSON data
	 * 
	 * @param node
	 *            The JSON
	 * @return A PicUploadDetail object
	 */
	@Override
	protected final Object parseOne(JsonNode node) {
		// A null node gives a null result instead of an exception; any non-null node is handed to
		// PictureModel$PicUploadDetail as is.
		return node!=null?new PictureModel$PicUploadDetail(node):null;
	}

	/**
	 * Parses a list of PicUploadDetail from JSON data
	 * 
	 * @param node
	 *            The JSON
	 * @return An array of PicUploadDetail object
	 */
	@Override
	protected final ArrayList<PictureModel$PicUploadDetail> parseMany(JsonNode node) {
		// A null from getArrayNode yields an empty list below, never null.
		ArrayNode array = getArrayNode(node, "result");

		ArrayList<PictureModel$PicUploadDetail> ret = null;

		if (array != null) {
			ret = new ArrayList<PictureModel$PicUploadDetail>(array.size());

			for (int i = 0; i < array.size(); i++) {
				// Each element must be a JSON object or this cast throws ClassCastException.
				ObjectNode resultNode = (ObjectNode) array.get(i);
				ret.add(new PictureModel$PicUploadDetail(resultNode));
			}
		} else {
			ret = new ArrayList<PictureModel$PicUploadDetail>(0);
		}

		return ret;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeParcelable((Parcelable) result, flags);
	}
}
