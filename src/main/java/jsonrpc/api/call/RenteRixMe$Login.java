/*
 * Request wrapper for RenteRixMe.LogIn that sends the client name and IP and yields the client id
 * from the reply as text.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class RenteRixMe$Login extends AbstractCall<String> {

	public RenteRixMe$Login(String clientName, String clientIP) {
		addParameter("clientname", clientName);
		addParameter("clientip", clientIP);
	}

	@Override
	public final String getName() {
		return "RenteRixMe.LogIn";
	}

	@Override
	protected final boolean returnsList() {
		return false;
	}

	@Override
	protected final Object parseOne(JsonNode jsonNode) {
		// Null unless ret is true; clientid is read only in that case.
		return (jsonNode != null && jsonNode.has("ret") && jsonNode.get("ret").getBooleanValue() ? jsonNode.get("clientid").getTextValue() : null);
	}

}
