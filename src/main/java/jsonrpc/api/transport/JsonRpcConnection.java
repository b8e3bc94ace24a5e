/*
 * Posts JSON-RPC request objects over HTTP and returns the parsed reply, and opens raw GET streams
 * from the same server. One shared instance from getInstance keeps the base URL, auth token,
 * optional host override and the last command connection; setServer configures the first two.
 * Every JSON-RPC path goes through post, which sends the body and reads the whole reply. It then
 * passes through parseResponse, which turns error replies and null results into null.
 */
package jsonrpc.api.transport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

public final class JsonRpcConnection {
    private static final ObjectMapper mapper = new ObjectMapper();

    private static JsonRpcConnection instance = null;

    /**
     * Starts empty rather than null, so request does not throw NotConnectedException before
     * setServer runs; setServer sets it to null when given no host or a port of 0 or less.
     */
    private String baseUrl = "";

    /**
     * In milliseconds (60 s); used as the read timeout everywhere and also as the connect timeout
     * in getCommandParam.
     */
    private int readTimeout = 60 * 1000;

    /**
     * Set by setHost; when non-null it replaces the host taken from baseUrl in getCommandParam.
     */
    private String host;

    /**
     * Sent after "Basic " in the Authorization header; null means no header is sent.
     */
    private String authToken = null;

    private HttpURLConnection currentConnection = null;

    private JsonRpcConnection() {
        // We're a singleton
    }

    /**
     * The token is a parameter rather than read from the field, so requestWithCredentials can use
     * a one-off token.
     */
    private String post(URL url, String line, String lAuthToken)
            throws IOException, UnauthorizedException {
        HttpURLConnection c = null;

        c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        if (lAuthToken != null) {
            c.setRequestProperty("Authorization", "Basic " + lAuthToken);
        }
        c.setConnectTimeout(5000);
        c.setReadTimeout(readTimeout);
        c.setDoOutput(true);
        c.setDoInput(true);
        OutputStreamWriter wr = new OutputStreamWriter(c.getOutputStream(), "UTF-8");
        wr.write(line);
        // The body is written and closed before getResponseCode, which is where the response is
        // awaited.
        wr.close();
        RpcLog.info("JsonRpcConnection", "POST request: " + c.getURL());
        RpcLog.info("JsonRpcConnection", "POST entity:" + line);
        StringBuilder sb = new StringBuilder();
        int code = c.getResponseCode();
        // A 401 becomes UnauthorizedException before the body is read; other error codes surface
        // as IOException from getInputStream.
        if (code == 401) {
            throw new UnauthorizedException();
        }
        RpcLog.info("JsonRpcConnection", "code:" + code);
        BufferedReader rd = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"),
                8192);
        for (String aLine = rd.readLine(); aLine != null; aLine = rd.readLine()) {
            sb.append(aLine);
        }
        RpcLog.info("JsonRpcConnection", "POST response: " + sb.toString());
        return sb.toString();
    }

    public static JsonRpcConnection getInstance() {
        if (instance == null) {
            instance = new JsonRpcConnection();
        }
        return instance;
    }

    /**
     * Returns the whole reply object, not just its "result" member; null means an "error" member
     * was present or "result" was JSON null.
     */
    private static ObjectNode parseResponse(String line) throws IOException {
        ObjectNode response = (ObjectNode) mapper.readTree(line.toString());

        if (response.has("error")) {
            ObjectNode error = (ObjectNode) response.get("error");
            RpcLog.logError("JsonRpcConnection",
                    "[JSON-RPC] " + error.get("message").getTextValue());
            RpcLog.logError("JsonRpcConnection", "[JSON-RPC] " + line);
            return null;
        }

        if (!response.has("result")) {
            RpcLog.logError("JsonRpcConnection", "[JSON-RPC] " + line);
        }

        if (response.get("result").isNull()) {
            return null;
        }

        RpcLog.info("JsonRpcConnection", "[JSON-RPC] " + response);

        return response;
    }

    public InputStream getStream(String url, String sto) {
        InputStream inputStream = null;
        if (baseUrl != null) {
            try {
                URL mUrl = new URL(baseUrl + sto + url);
                HttpURLConnection c = (HttpURLConnection) mUrl.openConnection();
                c.setRequestMethod("GET");
                c.setConnectTimeout(5000);
                c.setReadTimeout(readTimeout);
                c.setRequestProperty("Connection", "close");
                if (authToken != null)
                    c.setRequestProperty("Authorization", "Basic " + authToken);

                inputStream = c.getInputStream();
                RpcLog.info("JsonRpcConnection", "GET request: " + c.getURL());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return inputStream;
    }

    public ObjectNode request(ObjectNode content) throws IOException, UnauthorizedException,
            NotConnectedException {
        // Throws only when setServer left baseUrl null; the target is always baseUrl plus
        // "/jsonrpc".
        if (baseUrl == null) {
            throw new NotConnectedException();
        }

        URL mUrl = new URL(baseUrl + "/jsonrpc");
        String body = content.toString();
        String response = post(mUrl, body, this.authToken);

        return parseResponse(response);
    }

    public ObjectNode requestWithHost(ObjectNode content, String mHost) throws IOException,
            UnauthorizedException {
        String tmpbaseUrl = null;
        // A given host replaces baseUrl with fixed port 31080 but keeps the stored authToken. A
        // null host falls back to baseUrl, and if that is null the method returns null instead of
        // throwing.
        if (mHost != null) {
            tmpbaseUrl = "http://" + mHost + ":31080";
        } else {
            tmpbaseUrl = baseUrl;
        }

        if (tmpbaseUrl == null)
            return null;

        URL mUrl = new URL(tmpbaseUrl + "/jsonrpc");
        String body = content.toString();
        String response = post(mUrl, body, this.authToken);

        return parseResponse(response);
    }

    /**
     * Uses the given address and credentials for this one post without changing baseUrl or
     * authToken.
     */
    public ObjectNode requestWithCredentials(ObjectNode content, String ipAddress, int port,
                                             String username, String password) throws IOException, UnauthorizedException {
        String tmpLoginToken = null;
        String tmpbaseUrl = null;

        if (ipAddress != null && port > 0) {
            // Credentials that are empty after trim leave the token null, so the request goes
            // without an Authorization header.
            if (username != null && !"".equals(username.trim()) && password != null
                    && !"".equals(password.trim())) {
                if (username != null && password != null) {
                    tmpLoginToken = CredentialEncoder.encode((username + ":" + password).getBytes()).toString();
                } else {
                    tmpLoginToken = null;
                }
            }

            tmpbaseUrl = "http://" + ipAddress + ":" + port;
        } else {
            tmpbaseUrl = null;
        }

        URL mUrl = new URL(tmpbaseUrl + "/jsonrpc");
        String body = content.toString();
        String response = post(mUrl, body, tmpLoginToken);

        return parseResponse(response);
    }

    public void setHost(String host2) {
        host = host2;
    }

    public void setServer(String hostname, int port, String authUsername, String authPassword) {
        if (hostname != null && port > 0) {
            authToken = null;
            if (authUsername != null && !"".equals(authUsername.trim())
                    && authPassword != null && !"".equals(authPassword.trim())) {
                if (authUsername != null && authPassword != null) {
                    authToken = CredentialEncoder.encode((authUsername + ":" + authPassword).getBytes()).toString();
                } else {
                    authToken = null;
                }
            }

            baseUrl = "http://" + hostname + ":" + port;
        } else {
            baseUrl = null;
        }
    }

    public InputStream getCommandParam(String url) {
        InputStream inputStream = null;
        try {
            String tabaseUrl = null;
            if (host != null) {
                tabaseUrl = "http://" + host;
            } else if (baseUrl != null) {
                tabaseUrl = baseUrl.substring(0, baseUrl.lastIndexOf(":"));
            } else {
                return inputStream;
            }
            if (tabaseUrl != null) {
                String xbmcPicUrl = tabaseUrl + ":31040/cmd/param?" + url;
                URL mUrl = new URL(xbmcPicUrl);
                RpcLog.info("JsonRpcConnection", "GET request: " + mUrl.toString());

                // Kept in the field so disconnect can close it while the caller is still reading
                // the stream.
                currentConnection = (HttpURLConnection) mUrl.openConnection();
                currentConnection.setRequestMethod("GET");
                currentConnection.setConnectTimeout(readTimeout);

                currentConnection.setReadTimeout(readTimeout);
                currentConnection.setRequestProperty("Connection", "close");

                if (authToken != null)
                    currentConnection.setRequestProperty("Authorization", "Basic " + authToken);

                if (currentConnection != null) {
                    inputStream = currentConnection.getInputStream();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return inputStream;
    }

    /**
     * Closes and forgets the getCommandParam connection; a second call does nothing.
     */
    public void disconnect() {
        if (currentConnection != null) {
            currentConnection.disconnect();
            currentConnection = null;
        }
    }
}
