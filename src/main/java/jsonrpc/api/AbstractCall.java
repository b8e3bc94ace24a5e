/*
 * Builds the request side of a JSON-RPC call and stores the decoded reply. Each instance gets a
 * fresh id and an empty params object in its constructor, and subclass constructors fill params
 * through addParameter. getRequest wraps the params with the method name and id, and setResponse
 * later decodes the reply into result and results. Only the id and params travel through a Parcel,
 * so a call rebuilt from one has no result until setResponse runs again.
 */
package jsonrpc.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * A JSON-RPC 2.0 call with named parameters. A subclass names its method, adds its parameters with
 * addParameter and reads the reply's "result" in parseOne (one value, see getResult) and/or
 * parseMany (a list, see getResults).
 */
public abstract class AbstractCall<T> implements Parcelable {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Shared by all calls in the process: incrementAndGet keeps ids unique even when calls are
     * built on several threads, and the first call gets id 1.
     */
    private static final AtomicInteger lastId = new AtomicInteger();

    private final ObjectNode params;
    private final int id;

    protected T result;
    protected ArrayList<T> results;

    protected AbstractCall() {
        params = MAPPER.createObjectNode();
        id = lastId.incrementAndGet();
    }

    /**
     * Re-creates the request part (id and parameters) written by writeToParcel.
     */
    protected AbstractCall(Parcel in) {
        // The id is read back rather than drawn from lastId, so the rebuilt call keeps its
        // original id and the counter does not advance. The reads follow the order in which
        // writeToParcel writes.
        id = in.readInt();
        try {
            params = (ObjectNode) MAPPER.readTree(in.readString());
        } catch (IOException e) {
            // Parcel constructors cannot throw checked exceptions, so a failure to parse the
            // stored params is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The method name, e.g. "VideoLibrary.GetMovies".
     */
    public abstract String getName();

    /**
     * Whether the reply holds a list of items (read by parseMany).
     */
    protected abstract boolean returnsList();

    protected Object parseOne(JsonNode node) {
        return null;
    }

    protected ArrayList<T> parseMany(JsonNode node) {
        return null;
    }

    /**
     * The request object to post: {"jsonrpc":"2.0","method":..,"id":..,"params":{..}}.
     */
    public ObjectNode getRequest() {
        final ObjectNode request = MAPPER.createObjectNode();
        request.put("jsonrpc", "2.0");
        request.put("method", getName());
        request.put("id", id);
        request.put("params", params);
        return request;
    }

    /**
     * Reads the reply's "result" through both parseOne and parseMany; a call overrides the one(s)
     * its callers read.
     */
    @SuppressWarnings("unchecked")
    public void setResponse(ObjectNode response) {
        // node is null when the reply has no result key; getArrayNode returns null for that, so
        // the list parsers shown here then yield an empty list.
        final JsonNode node = response.get("result");
        result = (T) parseOne(node);
        results = parseMany(node);
    }

    public T getResult() {
        return result;
    }

    public ArrayList<T> getResults() {
        return results;
    }

    /**
     * The array under key, or null when the node has no array there.
     */
    protected final ArrayNode getArrayNode(JsonNode node, String key) {
        final JsonNode array = node == null ? null : node.get(key);
        return array != null && array.isArray() ? (ArrayNode) array : null;
    }

    // A null value leaves the parameter out.

    protected final void addParameter(String name, String value) {
        if (value != null) {
            // Jackson's ObjectNode.put replaces any earlier value under the same name, so adding a
            // parameter twice keeps only the last value.
            params.put(name, value);
        }
    }

    protected final void addParameter(String name, Integer value) {
        if (value != null) {
            params.put(name, value.intValue());
        }
    }

    protected final void addParameter(String name, Boolean value) {
        if (value != null) {
            params.put(name, value.booleanValue());
        }
    }

    protected final void addParameter(String name, String[] values) {
        if (values != null) {
            // An empty array is still sent: a varargs properties argument with no values yields
            // "properties":[] rather than leaving the key out.
            final ArrayNode array = params.putArray(name);
            for (String value : values) {
                array.add(value);
            }
        }
    }

    protected final void addParameter(String name, AbstractModel value) {
        if (value != null) {
            params.put(name, value.toJsonNode());
        }
    }

    protected final void addParameter(String name, List<AbstractModel> values) {
        if (values != null) {
            final ArrayNode array = params.putArray(name);
            for (AbstractModel value : values) {
                array.add(value.toJsonNode());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(params.toString());
    }
}
