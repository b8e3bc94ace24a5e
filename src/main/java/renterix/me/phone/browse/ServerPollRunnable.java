package renterix.me.phone.browse;

import renterix.me.lib.util.Logger;

final class ServerPollRunnable implements Runnable {

    final MediaServerListController controller;

    ServerPollRunnable(MediaServerListController activity) {
        controller = activity;
    }

    @Override
    public void run() {
        // When attempts is 0, discovery starts and attempts becomes 1. On the next pass,
        // the second check stops discovery and resets attempts to 0.
        if (controller.jmDnsHelper != null && controller.attempts == 0) {
            controller.jmDnsHelper.addListener();
            controller.attempts++;
            Logger.info("MediaServerController", "findserver");
        } else if (controller.attempts == 1 && controller.jmDnsHelper != null) {
            controller.jmDnsHelper.removeListener();
            controller.attempts = 0;
            Logger.info("MediaServerController", "removeserver");
        }
        // refreshRunnable is posted again after 3000 ms on every run.
        controller.handler.postDelayed(controller.refreshRunnable, 3000);
    }
}
