/*
 * Fills a movie's cast view and starts work on the movie, each time by handing the MovieCallback
 * from LoaderFactory a small callback that keeps this controller and its target view. When the
 * loader answers, ActorListLoadTask calls back into showActors, the poster callbacks set images,
 * PlayVideoTask opens the player and CloseDialogTask closes the screen. registerListener and
 * unregisterListener attach this controller as the loader's LoadCallback and detach it.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$Cast;
import renterix.me.lib.repository.callback.MovieCallback;
import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.service.LoaderFactory;
import renterix.me.lib.model.Actor;
import renterix.me.lib.model.Artwork;
import renterix.me.lib.model.Picture;

public final class CastListController extends AbstractController implements LoadCallback {

    public MovieCallback castLoader;

    public CastListController(Activity activity, Handler handler) {
        super(activity, handler);
        castLoader = LoaderFactory.movieLoader(this.activity, this);
    }

    @Override
    public void onError2(Exception e) {

    }

    public void loadCastList(int movieId, LinearLayout layout) {
        // The answer arrives in ActorListLoadTask, which calls showActors with this same layout.
        castLoader.onActors(new ActorListLoadTask(this, layout), movieId);

    }

    /**
     * Fills layout with one actor_item row per actor, in place of the rows it held: the page shows
     * the movie's own cast and then the stored one. A null list leaves the layout as it is.
     */
    public void showActors(List<Actor> actors, LinearLayout layout) {
        LayoutInflater inflater = activity.getLayoutInflater();
        if (actors != null) {
            layout.removeAllViews();
            for (Actor actor : actors) {
                View view = inflater.inflate(R.layout.actor_item, null);
                TextView actorName = (TextView) view.findViewById(R.id.actor_name);
                actorName.setText(actor.getName());

                TextView actorRoleName = (TextView) view.findViewById(R.id.actor_role);
                // The role text is the localised "as" string joined to the job with no separator
                // added, so a string "as " and the job "Driver" read "as Driver".
                actorRoleName.setText(activity.getString(R.string.as) + actor.getJob());

                ImageView actorAvatar = (ImageView) view.findViewById(R.id.actor_iv);

                // Each row gets its own ActorPosterCallback, so every picture lands in the
                // ImageView of the row it belongs to.
                castLoader.onImageLoad(new ActorPosterCallback(this, actorAvatar), actor, activity, "actorPic", null);
                layout.addView(view);
            }

        }
    }

    public void removeMovie(String playPath, Dialog loadingDialog) {
        // When the loader reports the movie cleared, CloseDialogTask dismisses loadingDialog and
        // finishes the activity with result code 1.
        castLoader.onMovieCleared(new CloseDialogTask(this, loadingDialog), playPath);
    }

    /**
     * The loader looks up a Long for the path. PlayVideoTask then opens the player with the path,
     * title, position and list size, adding the Long only when it is not null.
     */
    public void playVideo(String path, String title, int position, int listTotalsize) {
        castLoader.onMovieId(new PlayVideoTask(this, path, title, position, listTotalsize),
                path);
    }

    public void loadPoster(Artwork artwork, ImageView poster, String type) {
        castLoader.onImageLoad(new PosterLoadCallback(this, poster), artwork, activity, type, null);
    }

    public void showCast(List<VideoModel$Cast> casts, LinearLayout layout) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Unlike showActors, this keeps the existing rows and appends to them, and it does nothing
        // for a null or empty list.
        if (casts != null && casts.size() > 0) {
            for (VideoModel$Cast c : casts) {
                View view = inflater.inflate(R.layout.actor_item, null);
                TextView actorName = (TextView) view.findViewById(R.id.actor_name);
                actorName.setText(c.b);

                TextView actorRoleName = (TextView) view.findViewById(R.id.actor_role);
                actorRoleName.setText(activity.getString(R.string.as) + c.c);

                ImageView actorAvatar = (ImageView) view.findViewById(R.id.actor_iv);
                Picture picture = new Picture("vidonme_video", c.d, 0);
                castLoader.onImageLoad(new CastPosterCallback(this, actorAvatar), picture, activity, "vidonme_video", null);
                layout.addView(view);
            }
        }
    }

    /**
     * Drops the loader results still queued for this controller (cast, posters), so none of them
     * lands after the movie is removed.
     */
    public void stopTasks() {
        handler.removeCallbacksAndMessages(null);
    }

    public void registerListener() {
        if (castLoader != null) {
            castLoader.setListener(this);
        }
    }

    public void unregisterListener() {
        if (castLoader != null) {
            // The cast fixes which setListener overload receives the null.
            castLoader.setListener((LoadCallback) null);
        }
    }
}
