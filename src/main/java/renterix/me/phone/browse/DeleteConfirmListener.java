/*
 * Positive-button handler of the missing-file dialog. It asks VideoListFragment's loader to clear
 * the record for the path, and DeleteResultTask2 then removes the video from the captured list and
 * refreshes the adapter.
 */
package renterix.me.phone.browse;

import android.content.DialogInterface;

import java.util.List;

import renterix.me.lib.model.VideoItem;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final VideoListFragment controller;
    final List videoList;
    final VideoItem video;
    final String path;

    DeleteConfirmListener(VideoListFragment videoListFragment,
                          List videoItemList, VideoItem videoItem, String videoPath) {
        controller = videoListFragment;
        videoList = videoItemList;
        video = videoItem;
        path = videoPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.videoLoader.onMovieCleared(new DeleteResultTask2(this), path);
    }
}
