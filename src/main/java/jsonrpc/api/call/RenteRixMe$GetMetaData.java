/*
 * Request wrapper for RenteRixMe.GetMetaFromPath that looks up metadata for one file path and
 * builds a VidOnMeMode$MetaData.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VidOnMeMode$MetaData;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class RenteRixMe$GetMetaData extends AbstractCall{

	public RenteRixMe$GetMetaData(String filePath){
		addParameter("path", filePath);
	}
	
	@Override
	public final String getName() {
		return "RenteRixMe.GetMetaFromPath";
	}

	@Override
	protected final boolean returnsList() {
		return false;
	}

	@Override
	protected final Object parseOne(JsonNode jsonNode) {
		// A missing ret counts as false, so the result is null unless ret is true.
		Boolean ret = (jsonNode.has("ret") ? jsonNode.get("ret").getBooleanValue() : false);
		if(ret){
			VidOnMeMode$MetaData moviesMeta = null;
			// With ret true, e.g. {"ret":true,"meta":{"data":{...}}} yields a MetaData; without
			// meta.data the result is still null.
			if(jsonNode.has("meta")){
				final ObjectNode dataNode = (ObjectNode) jsonNode.get("meta");
				if ((dataNode != null) && (dataNode.has("data"))){
					ObjectNode dataObject = (ObjectNode) dataNode.get("data");
					moviesMeta = new VidOnMeMode$MetaData(dataObject);
				}
			}
			return moviesMeta;
		}
		else return null;
	}

}
