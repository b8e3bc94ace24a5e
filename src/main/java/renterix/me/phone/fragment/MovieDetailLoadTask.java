/*
 * Loads the full details of a movie as a RefreshTask. On completion it fills the views of the
 * MovieDetailFragment that started it and closes that fragment's loading dialog. onPostExecute
 * only casts the result and hands it to onRefreshed.
 */
package renterix.me.phone.fragment;

import android.app.Activity;

import renterix.me.lib.model.VideoItem;
import renterix.me.lib.task.RefreshTask;
import renterix.me.lib.util.Logger;

final class MovieDetailLoadTask extends RefreshTask {
    final MovieDetailFragment outer;

    MovieDetailLoadTask(MovieDetailFragment outer, Activity activity) {
        super(activity);
        this.outer = outer;
    }

    @Override
    protected final void onRefreshed(VideoItem result) {
        // populateViews reads the fragment's movie field, not result; only bindMovie below uses
        // the loaded item.
        if (outer.loadPending) {
            outer.populateViews();
            outer.loadPending = false;
        }

        outer.bindMovie(result);
        Logger.log("MovieDetail", "loading");

        outer.loadFinished = true;
        if (outer.loadingDialog != null) {
            outer.loadingDialog.dismiss();
            // The dialog is set to null so the fragment's onPause and onDestroy no longer see it
            // as showing.
            outer.loadingDialog = null;
        }
    }

    @Override protected final void onPostExecute(Object result) {
        onRefreshed((VideoItem)result);
    }
}
