/*
 * Sends PictureLibrary.EndupUploads with a terminalUUID string and a varargs "destPaths" array,
 * and parses the reply into PictureModel$PicUploadDetail. parseOne wraps the whole reply, and
 * parseMany converts a "result" array. writeToParcel appends the held result after the base call's
 * state.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.PictureModel$PicUploadDetail;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * PictureLibrary.EndupUploads
 * 
 */
public class PictureLibrary$EndupUploads extends AbstractCall {
	
	public static final Parcelable.Creator<PictureLibrary$EndupUploads> CREATOR = new EndupUploadsCreator();

	/**
	 * param1 is an empty String array, not null, when no paths are given.
	 */
	public PictureLibrary$EndupUploads(String param0, String... param1) {
		addParameter("terminalUUID", param0);
		addParameter("destPaths", param1);
	}

	/**
	 * Unparcels a PictureLibrary$EndupUploads instance
	 * 
	 * @param in
	 *            The parcel containing the object
	 */
	protected PictureLibrary$EndupUploads(Parcel in) {
		super(in);
	}

	@Override
	public final String getName() {
		return "PictureLibrary.EndupUploads";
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
		// Null input yields a null result; otherwise the complete node, not a member of it, is
		// parsed.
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
		// When getArrayNode yields null, the method returns an empty list rather than null.
		ArrayNode array = getArrayNode(node, "result");

		ArrayList<PictureModel$PicUploadDetail> ret = null;

		if (array != null) {
			ret = new ArrayList<PictureModel$PicUploadDetail>(array.size());

			for (int i = 0; i < array.size(); i++) {
				// A non-object element makes this cast throw ClassCastException.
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
