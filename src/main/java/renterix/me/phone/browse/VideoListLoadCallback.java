/*
 * Delivers the result of VideoListFragment.loadVideos. It clears requesting, gives the list to the
 * adapter and attaches the adapter to the list view even for a null or empty result. A non-empty
 * result records the count, calls hideAll and removes the spinner; otherwise the no-video prompt
 * is shown.
 */
package renterix.me.phone.browse;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.model.VideoItem;

final class VideoListLoadCallback extends Callback<List<VideoItem>> {

    final VideoListFragment controller;

    VideoListLoadCallback(VideoListFragment mVideoListFragment) {
        controller = mVideoListFragment;
    }

    @Override
    public void run() {
        controller.requesting = false;
        controller.adapter.setItems(value, false);
        controller.listView.setAdapter(controller.adapter);
        if (value != null && value.size() != 0) {
            controller.videoCount = value.size();
            controller.hideAll();
            controller.hideProgressAction();
        } else {
            controller.showPrompt(controller.activity.getString(
                    R.string.no_video_source), 3);
        }
    }
}
