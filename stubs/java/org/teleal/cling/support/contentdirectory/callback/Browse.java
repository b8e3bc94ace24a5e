/*
 * Stand-in for Cling 1.x's ContentDirectory Browse callback (Cling is not served): runs jUPnP's
 * Browse action, whose DIDL parsing is jUPnP's, and hands its results on in the Cling types.
 */
package org.teleal.cling.support.contentdirectory.callback;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.BrowseFlag;
import org.teleal.cling.support.model.DIDLContent;

public abstract class Browse {

    public final org.jupnp.support.contentdirectory.callback.Browse action;

    public Browse(Service service, String objectId, BrowseFlag flag, String filter,
            long firstResult, Long maxResults) {
        action = new org.jupnp.support.contentdirectory.callback.Browse(service.service, objectId,
                org.jupnp.support.model.BrowseFlag.valueOf(flag.name()), filter, firstResult,
                maxResults) {
            @Override
            public void received(org.jupnp.model.action.ActionInvocation<?> invocation,
                    org.jupnp.support.model.DIDLContent didl) {
                Browse.this.received(new ActionInvocation(invocation), new DIDLContent(didl));
            }

            @Override
            public void updateStatus(org.jupnp.support.contentdirectory.callback.Browse.Status status) {
                Browse.this.updateStatus(new Browse.Status(status));
            }

            @Override
            public void failure(org.jupnp.model.action.ActionInvocation invocation,
                    org.jupnp.model.message.UpnpResponse operation, String defaultMsg) {
                // Hands on an empty UpnpResponse, so jUPnP's status code and message are lost,
                // unlike Cling, whose failure receives them.
                Browse.this.failure(new ActionInvocation(invocation), new UpnpResponse(),
                        defaultMsg);
            }
        };
    }

    public abstract void received(ActionInvocation actionInvocation, DIDLContent didl);

    public abstract void updateStatus(Status status);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation,
            String defaultMsg);

    public static class Status {

        private final org.jupnp.support.contentdirectory.callback.Browse.Status status;

        Status(org.jupnp.support.contentdirectory.callback.Browse.Status status) {
            this.status = status;
        }

        public String getDefaultMessage() {
            return status.getDefaultMessage();
        }
    }
}
