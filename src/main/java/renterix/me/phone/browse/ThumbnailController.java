/*
 * Runs a full-screen photo pager. showPhotos binds the photo list to a ViewPager, wires the loader
 * and progress notifications, and schedules loading of the current page; it must run before any
 * other method that touches views. Pages are found by their position tag, so loading, progress and
 * sharing all reach the view at currentPosition. onComplete toggles the action bar and syncs the
 * share and delete items with whether the current image has loaded. deleteCurrent removes a photo
 * locally, asks the loader to delete it and dispatches refresh events, while release removes the
 * listeners and any temporary share file.
 */
package renterix.me.phone.browse;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.callback.ProgressNotifier;
import renterix.me.lib.callback.ResultCallback;
import renterix.me.lib.loader.ManagerThread;
import renterix.me.lib.model.PictureItem;
import renterix.me.lib.repository.callback.ListCallback;
import renterix.me.lib.util.ImageCache;
import renterix.me.lib.util.IoUtils;
import renterix.me.lib.util.Logger;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.adapter.PictureGalleryAdapter;
import renterix.me.phone.event.Event;
import renterix.me.phone.view.FileImageView;
import renterix.me.phone.view.SimpleCallback;

public final class ThumbnailController extends AbstractController implements LoadCallback, ResultCallback, SimpleCallback {

    private MenuItem shareItem;

    private MenuItem deleteItem;

    /**
     * Path of the JPEG written for sharing; release deletes it.
     */
    private String tempPath;

    ViewPager pager;

    TextView countView;

    private PictureGalleryAdapter adapter;

    List<PictureItem> photos;

    int initialPosition;

    private ListCallback remover;

    /**
     * -1 until showPhotos runs; after that it is the index of the shown photo.
     */
    int currentPosition = -1;

    /**
     * A single shared instance, so removeCallbacks can cancel a pending load before a new one is
     * posted.
     */
    Runnable scrollRunnable = new ShowCurrentRunnable(this);

    ActionBar actionBar;

    private String albumKey;

    public ThumbnailController(Activity activity, Handler handler, String sourceKey) {
        super(activity, handler);
        actionBar = activity.getActionBar();
        remover = ManagerThread.getFileLoader(activity, this);
        this.albumKey = sourceKey;
    }

    /**
     * Posted 3000 ms after showPhotos. onComplete cancels it before it toggles the bars itself.
     */
    Runnable rn = new UiVisibilityRunnable(this);

    @Override
    public final void onComplete() {

        // Hiding the bar also sets low-profile system UI, and showing it restores visible UI.
        if (actionBar.isShowing()) {
            handler.removeCallbacks(rn);
            actionBar.hide();
            pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            handler.removeCallbacks(rn);
            actionBar.show();
            pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        FileImageView view = (FileImageView) pager.findViewWithTag(currentPosition);
        if (view != null) {
            // No drawable means the image has not loaded yet, so share and delete are disabled and
            // share gets the gray icon.
            if (view.getGalleryView().getDrawable() == null) {
                if (shareItem != null) {
                    shareItem.setEnabled(false);
                    shareItem.setIcon(R.drawable.share_gray);
                }
                if (deleteItem != null)
                    deleteItem.setEnabled(false);
            } else {
                setMenuEnabled(true);
            }
        }
    }

    public final void loadPhoto() {
        // Registers this controller with the file loader so load results arrive through
        // LoadCallback.
        if (remover != null) {

            remover.setListener(this);
        }
    }

    @Override
    public final void onError2(Exception arg0) {
    }

    @Override
    public final void onResult(int position, String progress) {
        Logger.debug("ThumbnailController", "progress" + progress + "position" + position);
        // Posting runs the view update on the handler's thread rather than on the caller's.
        handler.post(new ProgressUpdateRunnable(this, position, progress));
    }

    public final void showPhotos(List<PictureItem> items, int pos) {
        photos = items;
        initialPosition = pos;
        pager = (ViewPager) activity.findViewById(R.id.vpager_id);
        // Keeps two pages alive on each side; progress for positions farther away finds no tagged
        // view.
        pager.setOffscreenPageLimit(2);
        adapter = new PictureGalleryAdapter(activity, photos, this);
        adapter.setImageCache(remover);
        adapter.setViewCallback(this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(initialPosition);
        pager.setOnPageChangeListener(new PageChangeListener(this));

        ProgressNotifier.getInstance().addListener(this);

        View custom = actionBar.getCustomView();

        countView = (TextView) custom.findViewById(R.id.picturedetail_textview_id);

        // Example: position 0 of 5 photos shows "1/5".
        countView.setText((initialPosition + 1) + "/" + photos.size());

        currentPosition = pos;
        // Removing first ensures only one delayed load is pending.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, 50);
        handler.postDelayed(rn, 3000);
    }

    public final void setMenuEnabled(boolean enable) {
        // Null items are skipped. Each state sets a matching enabled flag and either the normal or
        // the gray icon.
        if (shareItem != null && enable == true) {
            shareItem.setEnabled(true);
            shareItem.setIcon(R.drawable.share);
        } else if (shareItem != null && enable == false) {
            shareItem.setEnabled(false);
            shareItem.setIcon(R.drawable.share_gray);
        }
        if (deleteItem != null && enable == true) {
            deleteItem.setEnabled(true);
            deleteItem.setIcon(R.drawable.share_delete);
        } else if (deleteItem != null && enable == false)
        {
            deleteItem.setEnabled(false);
            deleteItem.setIcon(R.drawable.share_delete_gray);
        }
    }

    public final void setMenuItems(MenuItem s, MenuItem d) {
        shareItem = s;
        deleteItem = d;
    }

    public final void release() {
        ProgressNotifier.getInstance().removeListener(this);
        if (tempPath != null) {
            File f = new File(tempPath);
            if (f.exists()) {
                // tempPath is cleared only when the file existed.
                f.delete();
                tempPath = null;
            }
        }
        if (remover != null)
            remover.setListener((LoadCallback) null);
    }

    private String saveBitmapToFile(Bitmap bmp) {
        File dirs;
        try {
            // Failing to create the directory is the only case that returns null.
            dirs = ImageCache.ensureDir("/tmp", true);
        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        }
        File file = new File(dirs, "tmp.jpg");
        // Every share overwrites the same tmp.jpg, so at most one temp file exists.
        tempPath = dirs.getAbsolutePath() + "/tmp.jpg";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return tempPath;
    }

    public final String shareCurrentPhoto() {   
        FileImageView img = (FileImageView) pager.findViewWithTag(currentPosition);
        if (img != null) {
            // The drawable is cast to BitmapDrawable, so it must be a BitmapDrawable and must not
            // be null.
            Bitmap b = ((BitmapDrawable) img.getGalleryView().getDrawable()).getBitmap();
            String url = saveBitmapToFile(b);
            return url;
        }

        return null;
    }

    public final void deleteCurrent() {
        PictureItem localPicture = photos.remove(currentPosition);
        // notifyDataSetChanged tells the pager's adapter to redraw after the removal.
        adapter.notifyDataSetChanged();

        // Example: with 3 photos and index 2, 2 photos remain after removal, so the index drops to
        // 1 and the counter reads "2/2".
        if (currentPosition >= photos.size())
            currentPosition--;

        countView.setText((currentPosition + 1) + "/" + photos.size());

        Logger.debug("ThumbnailController", "remove" + localPicture + "curPos" + currentPosition);
        // At index 0 no reload is posted.
        if (currentPosition != 0) {
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, 50);
            Logger.debug("ThumbnailController", "refresh");
        }

        // The loader deletes the file, and DeleteResultTask receives the outcome.
        remover.onFolderResult(new DeleteResultTask(this, localPicture), localPicture);

        RenterixMeApp app = RenterixMeApp.getInstance();

        app.dispatchEvent(new Event("refresh.delete.photo.data", null));

        // When the album becomes empty, album data is also refreshed and the screen closes.
        if (photos.size() == 0 && albumKey != null) {
            app.dispatchEvent(new Event("refresh.delete.album.data", albumKey));
            activity.finish();
        }
    }
}
