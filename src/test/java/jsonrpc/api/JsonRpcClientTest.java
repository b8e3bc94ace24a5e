package jsonrpc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import jsonrpc.api.call.JSONRPC$Ping;
import jsonrpc.api.call.VideoLibrary$GetGenres;
import jsonrpc.api.transport.JsonRpcConnection;
import jsonrpc.api.transport.UnauthorizedException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * JsonRpcConnection's refusals against a small HTTP server on 127.0.0.1: a 401 and an error reply.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonRpcClientTest {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static HttpServer server;
    private static int port;

    @BeforeClass
    public static void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/jsonrpc", JsonRpcClientTest::answer);
        server.start();
        port = server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        JsonNode request = MAPPER.readTree(exchange.getRequestBody());
        String method = request.get("method").getTextValue();
        String result;
        if ("JSONRPC.Ping".equals(method)) {
            // user:pass
            if (!"Basic dXNlcjpwYXNz".equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
                return;
            }
            result = "\"result\":\"pong\"";
        } else {
            result = "\"error\":{\"code\":-32601,\"message\":\"Method not found.\"}";
        }
        byte[] body = ("{\"jsonrpc\":\"2.0\",\"id\":" + request.get("id") + "," + result + "}").getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    @Test
    public void wrongCredentialsRaiseUnauthorizedAndRightOnesAreAnswered() throws Exception {
        JsonRpcConnection connection = JsonRpcConnection.getInstance();
        connection.setServer("127.0.0.1", port, "user", "wrong");
        try {
            connection.request(new JSONRPC$Ping().getRequest());
            fail("HTTP 401 must raise UnauthorizedException");
        } catch (UnauthorizedException expected) {
        }

        JSONRPC$Ping ping = new JSONRPC$Ping();
        ping.setResponse(connection.requestWithCredentials(ping.getRequest(), "127.0.0.1", port, "user", "pass"));
        assertEquals("pong", ping.getResult());

        // A server set without a login doesn't get the last server's.
        connection.setServer("127.0.0.1", port, "user", "pass");
        connection.request(new JSONRPC$Ping().getRequest());
        connection.setServer("127.0.0.1", port, null, null);
        try {
            connection.request(new JSONRPC$Ping().getRequest());
            fail("the last server's login must not be sent");
        } catch (UnauthorizedException expected) {
        }
    }

    @Test
    public void errorReplyGivesNull() throws Exception {
        JsonRpcConnection connection = JsonRpcConnection.getInstance();
        connection.setServer("127.0.0.1", port, null, null);
        assertNull(connection.request(new VideoLibrary$GetGenres("movie", null).getRequest()));
    }
}
