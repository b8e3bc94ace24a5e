/*
 * Opens a picture album when a grid cell is tapped and records the tapped Source as the
 * presenter's selectedAlbum. For a local album whose folder no longer exists, it shows a dialog
 * instead. Yes hands the path to DeleteConfirmListener2 and no goes to CancelConfirmListener.
 */
package renterix.me.phone.browse;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.model.Source;
import renterix.me.lib.util.MediaFiles;
import renterix.me.phone.activity.FragmentManagerActivity;
import renterix.me.phone.fragment.PictureFragment;

final class AlbumClickListener implements AdapterView.OnItemClickListener {

    final PhotoAlbumPresenter presenter;

    AlbumClickListener(PhotoAlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        final List<Source> items = presenter.photoAdapter.getItems();
        // selectedAlbum must be set before the dialog opens, because DeleteCallback2 removes this
        // field's value from the list, not the item at position.
        presenter.selectedAlbum = presenter.photoAdapter.getItems().get(position);
        final String path = presenter.selectedAlbum.getName();
        // Only albums of type local_pic are checked on disk; any other type opens straight away.
        if (presenter.selectedAlbum.picType().equals("local_pic")) {
            if (!MediaFiles.fileExists(path)) {// 本地相册不存在的情况下
                new AlertDialog.Builder(presenter.activity).setCancelable(false)
                        .setMessage(R.string.no_path_exit)
                        .setPositiveButton(R.string.yes, new DeleteConfirmListener2(this, items, path))
                        .setNegativeButton(R.string.no, new CancelConfirmListener(this)).create().show();
                // Returning here keeps the viewer from opening on a folder that is gone.
                return;
            }
        }
        Intent intent = new Intent(presenter.activity, FragmentManagerActivity.class);
        intent.putExtra("type.extra", 1);
        intent.putExtra(PictureFragment.albumKey, presenter.selectedAlbum);
        presenter.activity.startActivity(intent);
    }
}
