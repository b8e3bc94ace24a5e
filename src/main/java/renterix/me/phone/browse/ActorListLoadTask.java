/*
 * Result callback for a cast request. It keeps the controller and the target layout, and when run
 * it passes the loaded actor list to CastListController.showActors, which fills that layout.
 */
package renterix.me.phone.browse;

import android.widget.LinearLayout;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.model.Actor;

final class ActorListLoadTask extends Callback<List<Actor>> {

    final CastListController controller;
    final LinearLayout container;

    ActorListLoadTask(CastListController castListController, LinearLayout linearLayout) {
        controller = castListController;
        container = linearLayout;
    }

    @Override
    public void run() {
        controller.showActors(value, container);
    }
}
