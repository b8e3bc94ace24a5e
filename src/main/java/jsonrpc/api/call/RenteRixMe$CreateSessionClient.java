/*
 * Request wrapper for RenteRixMe.CreateSessionClient. It sends no parameters and reduces the reply
 * to the new session client id as an Integer.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class RenteRixMe$CreateSessionClient extends AbstractCall {

	public RenteRixMe$CreateSessionClient() {

	}

	// *******************************************************************************************************
	// ** Overrideds
	// *******************************************************************************************************

	@Override
	public final String getName() {
		return "RenteRixMe.CreateSessionClient";
	}

	@Override
	protected final boolean returnsList() {
		return true;
	}

	// Returns -1 when the response carries no session client id
	@Override
	protected final Object parseOne(final JsonNode jsonNode) {
		final ObjectNode value;
		
		// Both the result object and its sessionClientId key must be present, e.g.
		// {"result":{"sessionClientId":7}} yields 7. A result that is not an object fails the
		// cast.
		if (jsonNode.has("result")) {
			value = (ObjectNode)jsonNode.get("result");
			if (value.has("sessionClientId")) {
				return value.get("sessionClientId").getIntValue();
			}
		}
		return -1;
	}
}
