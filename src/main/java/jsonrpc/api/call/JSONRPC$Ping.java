/*
 * Sends JSONRPC.Ping with an empty params object and keeps the reply's result text. getTextValue
 * yields null when the result is not a JSON string, and getResults stays null because parseMany is
 * not overridden.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * JSONRPC.Ping: a reachable server answers "pong".
 */
public class JSONRPC$Ping extends AbstractCall<String> {

    @Override
    public final String getName() {
        return "JSONRPC.Ping";
    }

    @Override
    protected final boolean returnsList() {
        return false;
    }

    @Override
    protected final Object parseOne(JsonNode node) {
        return node.getTextValue();
    }
}
