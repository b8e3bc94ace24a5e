package jsonrpc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import jsonrpc.api.call.JSONRPC$Ping;
import jsonrpc.api.call.Limit$Limits;
import jsonrpc.api.call.VideoLibrary$GetGenres;
import jsonrpc.api.call.VideoLibrary$GetMovies;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.ListModel$LimitsReturned;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.transport.JsonRpcConnection;
import jsonrpc.api.transport.UnauthorizedException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The JSON-RPC calls and models through JsonRpcConnection against a small HTTP server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonRpcClientTest {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static HttpServer server;
    private static int port;
    private static JsonNode lastRequest;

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
        lastRequest = MAPPER.readTree(exchange.getRequestBody());
        String method = lastRequest.get("method").getTextValue();
        String result;
        if ("JSONRPC.Ping".equals(method)) {
            // user:pass
            if (!"Basic dXNlcjpwYXNz".equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
                return;
            }
            result = "\"result\":\"pong\"";
        } else if ("VideoLibrary.GetMovies".equals(method)) {
            result = "\"result\":{\"limits\":{\"start\":0,\"end\":2,\"total\":5},\"movies\":["
                    + "{\"movieid\":7,\"title\":\"Alpha\",\"file\":\"/movies/alpha.mkv\",\"thumbnail\":\"/t/a.jpg\","
                    + "\"runtime\":5400,\"genre\":[\"Drama\",\"War\"],\"year\":2001},"
                    + "{\"movieid\":3,\"title\":\"Beta\",\"file\":\"/movies/beta.iso\"}]}";
        } else {
            result = "\"error\":{\"code\":-32601,\"message\":\"Method not found.\"}";
        }
        byte[] body = ("{\"jsonrpc\":\"2.0\",\"id\":" + lastRequest.get("id") + "," + result + "}").getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    @Test
    public void pagedMoviesComeBackParsedWithTheirTotal() throws Exception {
        JsonRpcConnection connection = JsonRpcConnection.getInstance();
        connection.setServer("127.0.0.1", port, null, null);
        VideoLibrary$GetMovies call = new VideoLibrary$GetMovies(new ListModel$Limits(2, 0),
                new ListModel$Sort(false, "title", "ascending"), null, "title", "file");

        ObjectNode response = connection.request(call.getRequest());
        Limit$Limits limits = new Limit$Limits();
        limits.setResponse(response);
        call.setResponse(response);

        JsonNode params = lastRequest.get("params");
        assertEquals("2.0", lastRequest.get("jsonrpc").getTextValue());
        assertEquals("{\"start\":0,\"end\":2}", params.get("limits").toString());
        assertEquals("{\"ignorearticle\":false,\"method\":\"title\",\"order\":\"ascending\"}",
                params.get("sort").toString());
        assertFalse(params.has("filter"));
        assertEquals("[\"title\",\"file\"]", params.get("properties").toString());
        assertEquals(Integer.valueOf(5), ((ListModel$LimitsReturned) limits.getResult()).d);
        List<VideoModel$MovieDetail> movies = call.getResults();
        assertEquals(2, movies.size());
        VideoModel$MovieDetail alpha = movies.get(0);
        assertEquals(7, alpha.D);
        assertEquals("Alpha", alpha.title);
        assertEquals("/movies/alpha.mkv", alpha.path);
        assertEquals(Integer.valueOf(5400), alpha.x);
        assertEquals("[Drama, War]", alpha.i.toString());
        assertEquals("Beta", movies.get(1).title);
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
    }

    @Test
    public void errorReplyGivesNull() throws Exception {
        JsonRpcConnection connection = JsonRpcConnection.getInstance();
        connection.setServer("127.0.0.1", port, null, null);
        assertNull(connection.request(new VideoLibrary$GetGenres("movie", null).getRequest()));
    }
}
