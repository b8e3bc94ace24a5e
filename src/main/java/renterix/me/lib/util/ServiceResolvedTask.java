/*
 * Runs on JmDnsHelper's handler thread for each resolved mDNS service and passes the service's
 * name, first host address and port to the helper's callback. This happens only when a callback is
 * set and that first address passes IpValidator, and the other addresses are not checked.
 */
package renterix.me.lib.util;

import javax.jmdns.ServiceInfo;

final class ServiceResolvedTask implements Runnable {
    final ServiceInfo info;
    final JmDnsHelper helper;

    ServiceResolvedTask(JmDnsHelper jmdnshelper, ServiceInfo serviceinfo) {
        helper = jmdnshelper;
        info = serviceinfo;
    }

    public final void run() {
        String name = info.getName();
        String[] ip = info.getHostAddresses();
        int port = info.getPort();
        Logger.info("JmDnsHelper", "name==" + name + "==ip==" + ip + "port" + port);
        if (helper.callback != null && ip != null && ip.length > 0) {
            if (IpValidator.isValidIp(ip[0])) {
                helper.callback.onServerFound(name, ip[0], port);
            }
        }
    }
}
