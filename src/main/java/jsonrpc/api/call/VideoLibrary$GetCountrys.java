/*
 * Requests VideoLibrary.GetCountrys with an optional type and sort, and turns the reply's countrys
 * array into LibraryModel$CountryDetail objects, read through getResults. getResult stays null
 * because parseOne is not overridden.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.LibraryModel$CountryDetail;
import jsonrpc.api.call.model.ListModel$Sort;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * VideoLibrary.GetCountrys: the countries of the items of a type ("movie" or "tvshow").
 */
public class VideoLibrary$GetCountrys extends AbstractCall<LibraryModel$CountryDetail> {

    /**
     * Android finds the creator through this exact field name when unparcelling, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<VideoLibrary$GetCountrys> CREATOR = new VideoLibraryGetCountrysCreator();

    public VideoLibrary$GetCountrys(String type, ListModel$Sort sort) {
        // A null type or sort is left out of params entirely rather than sent as JSON null.
        addParameter("type", type);
        addParameter("sort", sort);
    }

    protected VideoLibrary$GetCountrys(Parcel in) {
        super(in);
    }

    @Override
    public final String getName() {
        return "VideoLibrary.GetCountrys";
    }

    @Override
    protected final boolean returnsList() {
        return true;
    }

    @Override
    protected final ArrayList<LibraryModel$CountryDetail> parseMany(JsonNode node) {
        final ArrayNode array = getArrayNode(node, "countrys");
        final ArrayList<LibraryModel$CountryDetail> ret = new ArrayList<LibraryModel$CountryDetail>();
        // A reply without a countrys array gives an empty list, never null. Each element is cast
        // to ObjectNode, so the elements must be JSON objects.
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                ret.add(new LibraryModel$CountryDetail((ObjectNode) array.get(i)));
            }
        }
        return ret;
    }
}
