package renterix.me.lib.util;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

final class JmDnsServiceListener implements ServiceListener {
    final JmDnsHelper helper;

    JmDnsServiceListener(JmDnsHelper jmdnshelper) {
        helper = jmdnshelper;
    }

    /**
     * Waits only 1 ms for the resolved info. If it is not ready, null comes back and the info is
     * posted later from serviceResolved. Errors are swallowed.
     */
    public final void serviceAdded(ServiceEvent event) {
        try {
            if (helper.jmdns != null) {
                ServiceInfo info = helper.jmdns.getServiceInfo(event.getType(), event.getName(), true, 1l);
                if (info != null) {
                    helper.handler.post(new ServiceResolvedTask(helper, info));
                }
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    public final void serviceRemoved(ServiceEvent serviceevent) {

    }

    public final void serviceResolved(ServiceEvent serviceevent) {
        ServiceInfo info = serviceevent.getInfo();
        if (info != null) {
            helper.handler.post(new ServiceResolvedTask(helper, info));
        }
    }
}
