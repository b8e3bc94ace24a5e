/*
 * Request wrapper for RenteRixMe.SessionClientDisconnect. It sends no parameters and turns the
 * reply into a Boolean success flag.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class RenteRixMe$SessionClientDisconnect extends AbstractCall {

	
	// *******************************************************************************************************
	// ** Overrideds
	// *******************************************************************************************************

	@Override
	public final String getName() {
		return "RenteRixMe.SessionClientDisconnect";
	}

	@Override
	protected final boolean returnsList() {
		return true;
	}

	@Override
	protected final Object parseOne(final JsonNode jsonNode) {
		// True only when the reply has a result object with an OK key; the OK value itself is
		// never read.
		return ((jsonNode.has("result") && ((ObjectNode) jsonNode.get("result")).has("OK")) ? true : false);
	}
}
