package renterix.me.lib.loader;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import renterix.me.lib.model.PictureItem;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.ErrorCallback;
import renterix.me.lib.util.MediaFiles;

/**
 * Background worker that deletes a file and asks the media scanner to
 * rescan external storage, running on the loader thread via the
 * { FileLoader } wrapper.
 */
final class MediaScanTask extends LoadTask<Boolean> {
    final Callback resultCallback;

    final FileLoader owner;
    final PictureItem item;

    MediaScanTask(FileLoader owner, ErrorCallback listener, Callback task,
		  PictureItem item, Callback resultCallback) {
	super(listener, task);
	this.owner = owner;
	this.item = item;
	this.resultCallback = resultCallback;
    }

    @Override
    public void load() {
	// Only a successful delete sets the result to true and sends the scan broadcast; if the delete
	// fails, the result is false and no broadcast goes out.
	if (MediaFiles.deleteFile(item.getPath())) {
	    resultCallback.value = true;
	    // The scan targets the external storage root, not the deleted file's own path.
	    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				       Uri.parse("file://" + Environment.getExternalStorageDirectory()));
	    owner.context.sendBroadcast(intent);
	} else 
	    resultCallback.value = false;
    }
}
