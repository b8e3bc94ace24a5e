/*
 * Implements HttpClient2 on top of the JsonRpcConnection returned by
 * JsonRpcConnection.getInstance(). JSON-RPC requests, server selection and image streams are
 * delegated to that connection, while openStreamWithParams issues its own plain HTTP GET. readText
 * turns a returned stream into text. Server details reach the connection only through
 * notifyServer, which BaseClient.applyConfig calls.
 */
package renterix.me.lib.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import jsonrpc.api.transport.JsonRpcConnection;
import jsonrpc.api.transport.NotConnectedException;
import jsonrpc.api.transport.UnauthorizedException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.HttpClient2;
import renterix.me.lib.util.AppPreferences;

public final class HttpRequester implements HttpClient2 {

    private AppPreferences preferences = null;
    private JsonRpcConnection rpcClient = null;
    
    public HttpRequester() {
        preferences = AppPreferences.getInstance();
        rpcClient = JsonRpcConnection.getInstance();
    }
    
    
    /* (non-Javadoc)
     * @see renterix.me.lib.repository.HttpClient2#openStream(java.lang.String)
     */
    @Override
    public InputStream openStream(final String path) {
        return rpcClient.getCommandParam(path);
    }

    /* (non-Javadoc)
     * @see renterix.me.lib.repository.HttpClient2#openStreamForPath(java.lang.String, java.lang.String)
     */
    @Override
    public InputStream openStreamForPath(final String path, final String name) {
        return rpcClient.getStream(path, name);
    }

    /* (non-Javadoc)
     * @see renterix.me.lib.repository.HttpClient2#openStreamWithParams(java.lang.String, java.util.Map)
     */
    @Override
    public InputStream openStreamWithParams(final String url, final Map<String, String> headers) throws IOException {
        String temp = "";
        temp += url;
        URL u = new URL(temp);
        HttpURLConnection connection = null;

        // The connection is not disconnected here; the caller owns the returned stream and should
        // close it to release the connection.
        connection = (HttpURLConnection) u.openConnection();
        connection.setRequestMethod("GET");
        // Fails after 5 seconds if the server cannot be reached, or after 30 seconds without data
        // while reading; both cases surface as IOException.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(30000);
        connection.setDoInput(true);

        // Headers are optional, and each map entry becomes one request property.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        connection.connect();
        // getInputStream throws an IOException for HTTP error statuses such as 404 instead of
        // returning the error body.
        return connection.getInputStream();
    }

    /* (non-Javadoc)
     * @see renterix.me.lib.repository.HttpClient2#readText(java.io.InputStream)
     */
    @Override
    public String readText(final InputStream is) throws IOException {
        StringBuilder sb = null;
        // Decodes with the platform default charset.
        final BufferedReader bfr = new BufferedReader(new InputStreamReader(is));
        sb = new StringBuilder();
        String line = null;
        while ((line = bfr.readLine()) != null) {
            // readLine strips the original line terminator, and a CRLF is appended after every
            // line, the last one included: input "a\nb" becomes "a\r\nb\r\n".
            sb.append(line + "\r\n");
        }
        // The stream is closed here, so callers must not reuse it.
        is.close();
        return sb.toString();
    }

    /* (non-Javadoc)
     * @see renterix.me.lib.repository.HttpClient2#sendRequest(org.codehaus.jackson.node.ObjectNode)
     */
    @Override
    public ObjectNode sendRequest(final ObjectNode request) throws IOException, UnauthorizedException, NotConnectedException {
        return rpcClient.request(request);
    }

    /* (non-Javadoc)
     * @see renterix.me.lib.repository.HttpClient2#sendRequestWithToken(org.codehaus.jackson.node.ObjectNode, java.lang.String)
     */
    @Override
    public ObjectNode sendRequestWithToken(final ObjectNode request, final String token) throws IOException, UnauthorizedException {
        return rpcClient.requestWithHost(request,token);
    }

    @Override
    public ObjectNode sendRequestForDevice(ObjectNode request,
            DeviceInfo deviceInfo) throws IOException, UnauthorizedException {
        // Without a device nothing is sent, and the caller receives null instead of a response.
        if (deviceInfo == null) {
            return null;
        }
        return rpcClient.requestWithCredentials(request, deviceInfo.getUuid(),deviceInfo.getPort(),deviceInfo.getLocation(),deviceInfo.getModel());
    }

    @Override
    public void notifyServer(String uuid,int port,String ip,String username) {
        // Stores the server on the connection object from getInstance(); later requests and stream
        // openings go through that connection.
        rpcClient.setServer(uuid, port, ip,username);
    }
    
    /**
     * Same call as openStreamForPath: both forward the path and name unchanged to getStream.
     */
    public InputStream openStream(String urlStr, String name) {
        return rpcClient.getStream(urlStr,name);
    }
}
