/*
 * Request wrapper for RenteRixMe.SessionClientSubscribe, sent without parameters, that wraps the
 * reply into a VidOnMeMode$SubscribeSession.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VidOnMeMode$SubscribeSession;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class RenteRixMe$SessionClientSubscribe extends AbstractCall {

	// *******************************************************************************************************
	// ** Overrideds
	// *******************************************************************************************************

	@Override
	public final String getName() {
		return "RenteRixMe.SessionClientSubscribe";
	}

	@Override
	protected final boolean returnsList() {
		return true;
	}

	@Override
	protected final Object parseOne(final JsonNode jsonNode) {
		VidOnMeMode$SubscribeSession         subscription = null;
		
		// Unlike the Boolean session calls, this reads the params object rather than result.
		// Without params the result is null, and a params value that is not an object fails the
		// cast.
		if (jsonNode.has("params")) {
			final ObjectNode dataNode = (ObjectNode) jsonNode.get("params");
			subscription = new VidOnMeMode$SubscribeSession(dataNode);
		}
		
		return subscription;
	}
}
