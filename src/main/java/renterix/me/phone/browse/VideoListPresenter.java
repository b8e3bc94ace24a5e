/*
 * Manages a list of favorite network videos. The loader from NetMediaManagerThread feeds a
 * NetMediaAdapter, and callbacks in this package update that list or start playback. bindList must
 * run before any method that uses adapter. loadList makes LoadListCallback the loader's listener,
 * while registerListener makes this presenter the listener.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.loader.NetMediaManagerThread;
import renterix.me.lib.model.VideoFile;
import renterix.me.lib.repository.callback.FavoriteCallback;
import renterix.me.lib.util.MediaFiles;
import renterix.me.phone.activity.VideoPlayerActivity;
import renterix.me.phone.adapter.NetMediaAdapter;

public final class VideoListPresenter extends AbstractController implements LoadCallback {

    /**
     * Field initializers run after the super constructor, so the loader is requested with whatever
     * activity the superclass constructor set.
     */
    FavoriteCallback loader = NetMediaManagerThread.getNetMediaLoader(activity, this);
    NetMediaAdapter adapter;

    public VideoListPresenter(Activity activity, Handler handler) {
        super(activity, handler);
    }

    /**
     * First asks the loader about the item's URL. AddEntryTask saves the item only when that
     * lookup returns null, so a URL the lookup finds is not added again.
     */
    public final void addItem(VideoFile item) {
        loader.onFavorite(new AddEntryTask(this, item), item.getUrl());
    }

    final void startPlayer(String path, String name, String code, String protocol) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("video.code", code);
        bundle.putString("video.path.extra", path);
        bundle.putString("video.play.name", name);
        // The | operators evaluate every equals call but give the same result as ||. smb, ftp or
        // upnp gets type 6, and anything else, such as http, gets 0.
        bundle.putInt("video.play.type", ("smb".equals(protocol) | "ftp".equals(protocol) | "upnp".equals(protocol)) ? 6 : 0);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * index must be valid for the adapter's current list. The row disappears only when the loader
     * calls RemoveItemCallback back.
     */
    public final void deleteItem(int index) {
        VideoFile item = adapter.getItems().get(index);
        loader.onFavoriteRemoved(new RemoveItemCallback(this, item), item);
    }

    public final void bindList(ListView listView) {
        adapter = new NetMediaAdapter(activity);
        adapter.setListView(listView);
        adapter.setThumbnailLoader(loader);
        listView.setAdapter(adapter);
    }

    /**
     * smb and ftp need device details first, so they play asynchronously through
     * ResolveUrlCallback. RenteRixMe starts the player directly, with the server path passed as the
     * ip. Anything else plays path as it is.
     */
    public final void playItem(int position) {
        VideoFile file = adapter.getItems().get(position);
        String protocol = file.getProtocol();
        String path = file.getPath();
        String name = file.getTitle();
        String url = file.getUrl();
        String code = file.getFolder();

        if ("smb".equals(protocol) | "ftp".equals(protocol)) {
            String ip = Uri.parse(path).getHost();
            loader.onFavoriteAdded(new ResolveUrlCallback(this, url, name, path, code, protocol), ip, protocol);
        } else if ("RenteRixMe".equals(protocol)) {
            Bundle bundle = new Bundle();

            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            String suffix = MediaFiles.getFileExtension(url);
            bundle.putString("video.vidonme.play.file", url);
            bundle.putString("video.play.name", name);
            bundle.putString("video.vms.play.ip", path);
            // Disc images and disc folder extensions get play type 4; every other RenteRixMe file
            // gets 7.
            if ("iso".equals(suffix) || "bdmv".equals(suffix) || "ifo".equals(suffix) || "bdav".equals(suffix) || "dvdvr".equals(suffix) || "bdm".equals(suffix)) {
                bundle.putString("video.vidonme.play.file", url);
                bundle.putInt("video.play.type", 4);
            } else {
                bundle.putInt("video.play.type", 7);
            }
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            startPlayer(path, name, code, protocol);
        }
    }

    /**
     * Loader errors are ignored here, so no prompt is shown for them.
     */
    @Override
    public final void onError2(Exception e) {

    }

    public final void registerListener() {
        if (loader != null) {
            loader.setListener(this);
        }
    }

    /**
     * LoadListCallback becomes the loader's listener in place of this presenter, so loaded lists
     * go straight into the adapter.
     */
    public final void loadList() {
        loader.setListener(new LoadListCallback(this));
    }

    public final void unregisterListener() {
        if (loader != null) {
            // The cast chooses the LoadCallback overload of setListener for the null argument.
            loader.setListener((LoadCallback) null);
        }
    }
}
