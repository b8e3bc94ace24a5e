package jsonrpc.api.call.model;

import org.codehaus.jackson.node.ObjectNode;

/**
 * Made from the reply of a call that is defined but never sent; nothing reads its content.
 */
public class VidOnMeMode$Resume {

    public VidOnMeMode$Resume(ObjectNode node) {
    }
}
