/*
 * Request wrapper for RenteRixMe.SessionClientConnect. It sends no parameters and turns the reply
 * into a Boolean success flag.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class RenteRixMe$ConnectSessionClient extends AbstractCall {

	public RenteRixMe$ConnectSessionClient() {

	}

	
	// *******************************************************************************************************
	// ** Overrideds
	// *******************************************************************************************************

	@Override
	public final String getName() {
		return "RenteRixMe.SessionClientConnect";
	}

	@Override
	protected final boolean returnsList() {
		return true;
	}

	@Override
	protected final Object parseOne(final JsonNode jsonNode) {
		// True only when the reply has a result object holding an OK key. The value under OK is
		// never read, and a result that is not an object fails the cast.
		return ((jsonNode.has("result") && ((ObjectNode) jsonNode.get("result")).has("OK")) ? true : false);
	}
}
