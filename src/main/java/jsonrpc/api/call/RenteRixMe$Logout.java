/*
 * Request wrapper for RenteRixMe.LogOut that sends one client id. Its parseOne ignores the reply
 * and returns null.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class RenteRixMe$Logout extends AbstractCall {

	public RenteRixMe$Logout(String clientID) {
		addParameter("clientid", clientID);
	}

	@Override
	public final String getName() {
		return "RenteRixMe.LogOut";
	}

	@Override
	protected final boolean returnsList() {
		return false;
	}

	@Override
	protected final Object parseOne(JsonNode jsonNode) {
		return null;
	}



}
