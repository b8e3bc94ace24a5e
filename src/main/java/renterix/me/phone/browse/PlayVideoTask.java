/*
 * Callback that opens VideoPlayerActivity once the loader returns a Long for the video path. The
 * Bundle carries the path, title, list position, list size and play type 0, under the same keys
 * that VideoListFragment's row click uses.
 */
package renterix.me.phone.browse;

import android.content.Intent;
import android.os.Bundle;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.phone.activity.VideoPlayerActivity;

final class PlayVideoTask extends Callback<Long> {

    final CastListController controller;
    final String path;
    final String name;
    final int position;
    final int totalSize;

    PlayVideoTask(CastListController castListController, String videoPath, String title, int videoPostion, int listTotalsize) {
        controller = castListController;
        path = videoPath;
        name = title;
        position = videoPostion;
        totalSize = listTotalsize;
    }

    @Override
    public void run() {
        Intent intent = new Intent(controller.activity, VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("video.path.extra", path);
        bundle.putString("video.play.name", name);
        // A null result leaves out "video.time.extra", so putLong is never given a null, which
        // would throw on unboxing. The player is still started.
        if(value != null)
        bundle.putLong("video.time.extra", value);
        bundle.putInt("video.position", position);
        bundle.putInt("video.list.totalsize", totalSize);
        bundle.putInt("video.play.type", 0);
        intent.putExtras(bundle);
        controller.activity.startActivity(intent);
    }
}
