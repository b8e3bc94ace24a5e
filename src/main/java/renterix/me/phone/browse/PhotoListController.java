/*
 * Shows one picture album in a grid, either a local folder (local_pic) or a remote server folder
 * (vidonme_pic). It loads contents through the file loader, with LocalPhotoCallback or
 * RemotePhotoCallback filling the matching adapter. bindView must run before any click, since it
 * sets the grid, adapters, album path and source type. A local picture click opens BrowseActivity
 * with the whole list. On the remote side, directories and the first entry navigate within the
 * album, while a picture opens BrowseActivity with the leading directory entries cut off.
 */
package renterix.me.phone.browse;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.loader.ManagerThread;
import renterix.me.lib.model.PictureItem;
import renterix.me.lib.model.Source;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ListCallback;
import renterix.me.lib.util.StorageUtil;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.BrowseActivity;
import renterix.me.phone.adapter.PictureAdapter;
import renterix.me.phone.adapter.PictureGridAdapter;

/**
 *子节点图库切换
 */
public final class PhotoListController extends AbstractController implements
        AdapterView.OnItemClickListener, LoadCallback {

    private GridView gridView;
    /**
     * Album label, passed to BrowseActivity as its title.
     */
    private String title;
    private ListCallback loader;
    PictureAdapter photoAdapter;
    PictureGridAdapter remoteAdapter;
    /**
     * Name of the album root; remote navigation only follows entries whose path contains it.
     */
    private String albumPath;
    private String sourceType;

    public PhotoListController(Activity context, Handler handler) {
        super(context, handler);
        this.loader = ManagerThread.getFileLoader(context, this);
    }

    private Callback<List<PictureItem>> localCallback = new LocalPhotoCallback(this);
    private Callback<List<PictureItem>> remoteCallback = new RemotePhotoCallback(this);

    public static void pause() {
    }

    public static void resume() {
    }

    /**
     * Source types other than local_pic and vidonme_pic leave the grid without an adapter and load
     * nothing. The remote adapter is made once and reused on later binds.
     */
    public void bindView(View rootView, Source param) {
        gridView = (GridView) rootView.findViewById(R.id.image_gv);
        promptLayout = (LinearLayout)rootView.findViewById(R.id.prompt_id);
        loadingLayout = (LinearLayout)rootView.findViewById(R.id.loading_id);

        title = param.getLabel();
        albumPath = param.getName();
        sourceType = param.picType();
        photoAdapter = new PictureAdapter(activity, gridView);
        photoAdapter.setThumbnailLoader(loader);
        gridView.setOnItemClickListener(this);

        if (param.picType().equals("local_pic")) {
            gridView.setAdapter(photoAdapter);
            loader.onFolderItems(localCallback, param);
        } else if (param.picType().equals("vidonme_pic")) {
            if (remoteAdapter == null) {
                remoteAdapter = new PictureGridAdapter(activity, gridView);
                remoteAdapter.setImageCache(loader);
            }
            gridView.setAdapter(remoteAdapter);
            showList();
            loader.onFolderList(remoteCallback, param.getName());
        }
    }

    @Override
    public void onError2(Exception error) {
        // A DisconnectException gets the Wi-Fi prompt with code 0; any other error gets the
        // no-server prompt with code 1.
        if (error instanceof DisconnectException)
            showPrompt(activity.getString(R.string.set_wifi), 0);
        else
            showPrompt(activity.getString(R.string.no_vidonme_server), 1);
    }

    public void registerListener() {
        if (loader != null) {
            loader.setListener(this);
        }
    }

    public void unregisterListener() {
        if (loader != null) {
            loader.setListener(null);
        }
    }

    public void refreshAdapter() {
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<PictureItem> items;
        // The list comes from the adapter for the current source type, so position indexes the
        // same list the grid shows.
        if (sourceType.equals("vidonme_pic")) {
            items = remoteAdapter.getItems();
        } else {
            items = photoAdapter.getItems();
        }
        PictureItem item = items.get(position);
        if (item.picType().equals("local_pic")) {
            if (!StorageUtil.isSdcardMounted()) {
                Toast.makeText(activity, R.string.no_sdcard_prompt, Toast.LENGTH_LONG)
                        .show();
            } else {
                RenterixMeApp app = RenterixMeApp.getInstance();
                Intent i = new Intent(activity, BrowseActivity.class);
                Bundle bundle = new Bundle();
                // The whole list is handed over through the application object rather than the
                // intent, and the clicked position indexes it directly.
                app.setPictures(items);
                bundle.putString("title", title);
                bundle.putInt("position", position);
                bundle.putInt("type", 1);
                bundle.putString("album.path", albumPath);
                i.putExtras(bundle);
                activity.startActivity(i);
            }
        } else if (item.picType().equals("vidonme_pic")) {
            // Entry 0 is treated as navigation even when it is not a directory. The folder is
            // opened only when the entry's path is non-empty and contains albumPath; otherwise the
            // activity finishes.
            if (item.isDirectory() || position == 0) {
                boolean changed = false;
                if (item.getPath().contains(albumPath) && !item.getPath().equals("")) {
                    gridView.setAdapter(remoteAdapter);
                    ActionBar actionBar = activity.getActionBar();
                    actionBar.setTitle(item.getServerId());
                    changed = true;
                }
                if (changed) {
                    showList();
                    loader.onFolderList(remoteCallback, item.getPath());
                } else {
                    activity.finish();
                }

            } else {
                RenterixMeApp app = RenterixMeApp.getInstance();
                Intent i = new Intent(activity, BrowseActivity.class);
                Bundle bundle = new Bundle();

                // skip the leading directory entries so only pictures are browsed
                int removeCount = 1, count = 0;
                for (int i1 = 1; i1 < items.size(); i1++) {
                    PictureItem item1 = items.get(i1);
                    if (item1.isDirectory()) {
                        removeCount++;
                        count++;
                    } else {
                        break;
                    }
                }
                items = items.subList(removeCount, items.size());
                app.setPictures(items);
                bundle.putString("title", title);
                bundle.putInt("position", position - count - 1);
                bundle.putInt("type", 2);
                i.putExtras(bundle);
                activity.startActivity(i);
            }
        }
    }
}
