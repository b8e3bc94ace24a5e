/*
 * Request wrapper for RenteRixMe.Heartbeat that sends a client id and a ping string and yields the
 * pong text on success.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class RenteRixMe$Heartbeat extends AbstractCall<String> {

	public RenteRixMe$Heartbeat(String clientID, String ping) {
		addParameter("clientid", clientID);
		addParameter("ping", ping);
	}

	@Override
	public final String getName() {
		return "RenteRixMe.Heartbeat";
	}

	@Override
	protected final boolean returnsList() {
		return false;
	}

	@Override
	protected final Object parseOne(JsonNode jsonNode) {
		// Null when the node is null or when ret is absent or not true; pong is read only after
		// ret is true.
		return (jsonNode != null && jsonNode.has("ret") && jsonNode.get("ret").getBooleanValue() ? jsonNode.get("pong").getTextValue() : null);
	}

	
	
}
