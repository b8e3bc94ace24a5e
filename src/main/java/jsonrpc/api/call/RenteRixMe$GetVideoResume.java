/*
 * Request wrapper for VideoLibrary.GetVideoResume, sent without parameters, that builds a
 * VidOnMeMode$Resume from the resume key of the reply.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VidOnMeMode$Resume;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class RenteRixMe$GetVideoResume extends AbstractCall {

    public RenteRixMe$GetVideoResume() {

    }

    @Override
    public final String getName() {
        return "VideoLibrary.GetVideoResume";
    }

    @Override
    protected final boolean returnsList() {
        return false;
    }

    @Override
    protected final Object parseOne(JsonNode jsonNode) {
        VidOnMeMode$Resume resume = null;

        // With no resume key the result is null; a resume value that is not an object fails the
        // cast.
        if (jsonNode.has("resume")) {
            final ObjectNode resumeNode = (ObjectNode) jsonNode.get("resume");

            if (resumeNode != null) {
                resume = new VidOnMeMode$Resume(resumeNode);
            }
        }

        return resume;
    }

}
