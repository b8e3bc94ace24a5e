/*
 * Declares a client that sends Jackson ObjectNode requests and returns ObjectNode responses, in
 * plain, token and per-device variants. It also opens InputStreams from a path, from a base URL
 * with a query string, or from a base URL with a parameter map, and readText turns such a stream
 * into a String.
 */
package renterix.me.lib.repository;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import jsonrpc.api.transport.NotConnectedException;
import jsonrpc.api.transport.UnauthorizedException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.lib.model.DeviceInfo;

public interface HttpClient2 {

    /**
     * Only this send variant also declares NotConnectedException besides IOException and
     * UnauthorizedException.
     */
    ObjectNode sendRequest(ObjectNode object) throws IOException, UnauthorizedException,
            NotConnectedException;

    ObjectNode sendRequestWithToken(ObjectNode object, String token)
            throws IOException, UnauthorizedException;

    ObjectNode sendRequestForDevice(ObjectNode object, DeviceInfo device)
            throws IOException, UnauthorizedException;

    InputStream openStream(String path);

    InputStream openStreamForPath(String baseUrl, String queryString);

    /**
     * Only this stream opener declares IOException; openStream and openStreamForPath declare no
     * checked exceptions.
     */
    InputStream openStreamWithParams(String baseUrl, Map<String, String> params) throws IOException;

    /**
     * Returns void and declares no exceptions, so the caller gets no result or failure signal from
     * this call.
     */
    void notifyServer(String ip, int port, String service, String message);

    String readText(InputStream stream) throws IOException;
}
