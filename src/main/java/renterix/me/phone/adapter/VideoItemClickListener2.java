/*
 * Starts VideoPlayerActivity for one movie when its info button is tapped, passing the path, title
 * and thumbnail in a Bundle. The file extension decides the play type. The listed disc-style
 * extensions get type 4 alone. Every other file gets type 1 with its list position and the list
 * size, and the whole movie list is handed to RenterixMeApp through setMovies.
 */
package renterix.me.phone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$MovieDetail;

import renterix.me.lib.util.MediaFiles;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.VideoPlayerActivity;

final class VideoItemClickListener2 implements View.OnClickListener {


    final VideoListAdapter2 adapter;
    final VideoModel$MovieDetail detail;
    final int position;

    VideoItemClickListener2(VideoListAdapter2 adapter,
                            VideoModel$MovieDetail detail, int position) {
        this.adapter = adapter;
        this.detail = detail;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        List<VideoModel$MovieDetail> list = adapter.getItems();
        int size = list.size();
        String path = detail.path;
        String extensionName = MediaFiles.getFileExtension(path);

        // The adapter's context must be an Activity, since it is cast both for the intent and for
        // startActivity.
        Intent videoIntent = new Intent((Activity) adapter.context,
                VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("video.vidonme.play.file", path);
        bundle.putString("video.play.name", detail.title);
        bundle.putString("vms.thumbnail", detail.thumbnail);

        // Only the six listed extension strings pick type 4, and no position is sent for them. For
        // any other extension, a tap on index 3 of a 10-item list sends type 1, position 3 and
        // total size 10.
        if ("iso".equals(extensionName) || "bdmv".equals(extensionName)
                || "ifo".equals(extensionName) || "bdav".equals(extensionName)
                || "dvdvr".equals(extensionName) || "bdm".equals(extensionName)) {
            bundle.putInt("video.play.type", 4);
        } else {
            bundle.putInt("video.play.type", 1);
            bundle.putInt("video.position", position);
            bundle.putInt("video.list.totalsize", size);
            List<VideoModel$MovieDetail> items = adapter.getItems();
            RenterixMeApp.getInstance().setMovies(items);
        }

        videoIntent.putExtras(bundle);
        ((Activity) adapter.context).startActivity(videoIntent);
    }

}
