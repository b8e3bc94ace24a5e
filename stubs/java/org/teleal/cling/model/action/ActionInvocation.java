/*
 * Stand-in for Cling 1.x's ActionInvocation (Cling is not served): wraps jUPnP's.
 */
package org.teleal.cling.model.action;

import org.jupnp.model.action.ActionArgumentValue;

public class ActionInvocation {

    private final org.jupnp.model.action.ActionInvocation<?> invocation;

    public ActionInvocation(org.jupnp.model.action.ActionInvocation<?> invocation) {
        this.invocation = invocation;
    }

    public ActionArgumentValue<?> getOutput(String argumentName) {
        return invocation.getOutput(argumentName);
    }
}
