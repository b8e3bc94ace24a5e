/*
 * Opens VideoPlayerActivity for one show with a bundle holding its name, id, play type 5 and
 * thumbnail string. Both the Intent and startActivity cast the adapter's context to Activity, so
 * the adapter must be built with an Activity.
 */
package renterix.me.phone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import renterix.me.phone.activity.VideoPlayerActivity;

final class TvShowInfoClickListener implements android.view.View.OnClickListener {

    final TvShowAdapter adapter;
    final jsonrpc.api.call.model.VideoModel$TVShowDetail detail;

    TvShowInfoClickListener(TvShowAdapter adapter, jsonrpc.api.call.model.VideoModel$TVShowDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // A null id is sent as -1.
        Integer showId = this.detail.x;
        // bind the video id property
        int tvId;
        if(showId == null){
            tvId = -1;
        } else {
            tvId = showId.intValue();
        }
        Intent intent = new Intent(
                (Activity) adapter.context,
                VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("video.play.name", this.detail.F);
        bundle.putInt("video.tvshow.id", tvId);
        bundle.putInt("video.play.type", 5);
        bundle.putString("vms.thumbnail", this.detail.d);
        intent.putExtras(bundle);
        ((Activity) adapter.context).startActivity(intent);
    }
}
