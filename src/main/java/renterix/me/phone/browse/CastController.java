/*
 * Builds the cast rows of a detail screen and passes image and episode requests to one share
 * loader. showActors inflates one actor_item row per actor, fills in the name and role text, and
 * asks the loader for the portrait, which ActorImageCallback sets when it arrives. loadImage does
 * the same for any artwork through OwnerImageCallback. loadEpisodes hands the caller's callback
 * straight to the loader. register and unregister attach and detach this controller as the
 * loader's listener.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode$EpisondesData;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ShareCallback;
import renterix.me.lib.model.Actor;
import renterix.me.lib.model.Artwork;
import renterix.me.lib.service.LoaderFactory;

public final class CastController
        extends AbstractController implements LoadCallback {
    /**
     * Field initializers run only after the AbstractController constructor has returned, so the
     * loader is built with whatever activity that constructor left in the field.
     */
    private ShareCallback loader = LoaderFactory.shareLoader(this.activity, this);

    public CastController(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public void showActors(List<Actor> actors, LinearLayout container) {
        LayoutInflater instance = this.activity.getLayoutInflater();
        // Only lists with at least one actor add rows. An empty list leaves the
        // container untouched.
        if (actors != null && actors.size() > 0) {
            for (Actor actor : actors) {
                // With a null root, the layout_ attributes on actor_item's root element are not
                // turned into layout parameters, so addView gives the row the container's default
                // ones.
                View view = instance.inflate(R.layout.actor_item, null);
                TextView titleView = (TextView) view.findViewById(R.id.actor_name);
                titleView.setText(actor.getName());
                TextView roleView = (TextView) view.findViewById(R.id.actor_role);
                // The role line is the as string followed directly by the job, with no separator
                // added here.
                roleView.setText(this.activity.getString(R.string.as) + actor.getJob());
                ImageView imageView = (ImageView) view.findViewById(R.id.actor_iv);
                this.loader.onImageLoad(new ActorImageCallback(this, imageView), actor, activity, "vidonme_video", null);
                container.addView(view);
            }
        }
    }

    public void loadEpisodes(Callback<List<VidOnMeMode$EpisondesData>> callback, int id) {
        this.loader.onShareEpisodes(callback, id);
    }

    public void loadImage(Artwork artwork, ImageView view, String path) {
        this.loader.onImageLoad(new OwnerImageCallback(this, view), artwork, this.activity, path, null);
    }

    @Override
    public void onError2(Exception exception) {
    }

    public void register() {
        if (this.loader != null) {
            this.loader.setListener(this);
        }
    }

    public void unregister() {
        if (loader != null) {
            this.loader.setListener(null);
        }
    }
}
