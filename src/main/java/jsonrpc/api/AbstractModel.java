/*
 * Base for values sent as call parameters. Each subclass builds its JSON through toJsonNode, which
 * the default writeToParcel also stores as text, and the static helpers decode single fields of a
 * reply object, which must itself be non-null.
 */
package jsonrpc.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * A JSON-RPC value that is sent as a parameter or parcelled: toJsonNode gives its JSON form, which
 * is also what it parcels. The static parse helpers read reply values; a missing key gives null.
 */
public abstract class AbstractModel implements Parcelable {
    protected static final ObjectMapper MAPPER = new ObjectMapper();

    public abstract JsonNode toJsonNode();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(toJsonNode().toString());
    }

    public static String parseString(JsonNode node, String key) {
        final JsonNode value = node.get(key);
        // Both an absent key and an explicit JSON null give null; any other value is converted by
        // Jackson, so a number comes back as its text.
        return value == null || value.isNull() ? null : value.asText();
    }

    public static Integer parseInt(JsonNode node, String key) {
        final JsonNode value = node.get(key);
        // asInt converts text that parses as a number and otherwise yields 0, so a non-numeric
        // string gives 0 rather than null.
        return value == null || value.isNull() ? null : Integer.valueOf(value.asInt());
    }

    public static Long parseLong(JsonNode node, String key) {
        final JsonNode value = node.get(key);
        return value == null || value.isNull() ? null : Long.valueOf(value.asLong());
    }

    public static Double parseDouble(JsonNode node, String key) {
        final JsonNode value = node.get(key);
        return value == null || value.isNull() ? null : Double.valueOf(value.asDouble());
    }

    public static List<String> parseStringArray(JsonNode node, String key) {
        final JsonNode array = node.get(key);
        final List<String> values = new ArrayList<String>();
        // Unlike the other helpers this never returns null: an absent key gives an empty list.
        if (array != null) {
            for (JsonNode value : array) {
                values.add(value.asText());
            }
        }
        return values;
    }
}
