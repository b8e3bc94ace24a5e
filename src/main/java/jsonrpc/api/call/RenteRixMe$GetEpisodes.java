/*
 * Request wrapper for VideoLibrary.GetEpisodes that asks for one TV show by its id and turns the
 * seasons array of the reply into VidOnMeMode$EpisondesData entries. CREATOR holds
 * VideoLibraryGetEpisodesCreator, which rebuilds the call from a Parcel through the protected
 * constructor.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VidOnMeMode$EpisondesData;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class RenteRixMe$GetEpisodes extends AbstractCall<VidOnMeMode$EpisondesData>{

	public static final Parcelable.Creator<RenteRixMe$GetEpisodes> CREATOR = new VideoLibraryGetEpisodesCreator();

	public RenteRixMe$GetEpisodes(Integer idTvShow) {
		addParameter("idtvshow", idTvShow);
	}

	protected RenteRixMe$GetEpisodes(Parcel in) {
		super(in);
	}
	
	@Override
	public final String getName() {
		return "VideoLibrary.GetEpisodes";
	}

	@Override
	protected final boolean returnsList() {
		return true;
	}

	@Override
	protected final ArrayList<VidOnMeMode$EpisondesData> parseMany(final JsonNode jsonNode) {
        
        final ArrayNode jsonArray;
        final ArrayList<VidOnMeMode$EpisondesData> results;
        // Without a seasons array the result is an empty list, never null. Each element must be a
        // JSON object, or the cast throws.
        jsonArray = getArrayNode(jsonNode, "seasons");
        if (jsonArray != null) {
            results = new ArrayList<VidOnMeMode$EpisondesData>(jsonArray.size());
            for (int i = 0; i < jsonArray.size(); i++) {
                final ObjectNode item = (ObjectNode) jsonArray.get(i);
                results.add(new VidOnMeMode$EpisondesData(item));
            }
        }
        else results = new ArrayList<VidOnMeMode$EpisondesData>(0);

        return results;
	}


}
