/*
 * Places a loaded thumbnail on the playlist row in the adapter's listView whose thumbnail view is
 * tagged with the file.
 */
package renterix.me.phone.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import renterix.me.lib.loader.BitmapCallback;

 final class PlaylistThumbnailCallback implements BitmapCallback
    {
        PlaylistThumbnailCallback(PlaylistAdapter playlistAdapter){
            this.adapter=playlistAdapter;
        }

        final PlaylistAdapter adapter;

        @Override
        public final void onLoaded(Bitmap bitmap, String file)
        {
            ImageView thumbnailView = (ImageView) adapter.listView.findViewWithTag(file);
            if(thumbnailView != null){
                // The bitmap is set even when null, then the tag is cleared so later results for
                // the same file skip this view.
                thumbnailView.setImageBitmap(bitmap);
                thumbnailView.setTag(null);
            }
        }
    }
