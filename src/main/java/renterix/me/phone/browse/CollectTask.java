package renterix.me.phone.browse;

import renterix.me.lib.model.VideoFile;
import renterix.me.lib.repository.callback.Callback;

/**
 * 收藏任务
 * 
 */
final class CollectTask extends Callback<VideoFile> {

	private final VideoFile item;

	CollectTask(ServerFileController2 parent, VideoFile item) {
		super();
		this.parent = parent;
		this.item = item;
	}

	final ServerFileController2 parent;

	@Override
	public final void run() {
		// A non-null lookup value updates the existing record for this item. A null value adds a
		// new record through the loader's add call, as AddEntryTask does.
		super.run();
		if (value != null) {
			parent.downloadManager.onFavoriteSaved(new CollectSuccessCallback(this),
					item);
		} else {
			parent.downloadManager.onFavoriteUpdated(new CollectFailCallback(this), item);
		}
	}
}
