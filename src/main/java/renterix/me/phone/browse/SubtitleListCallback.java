/*
 * Receives the list of stream names for the current video and caches it in the controller's
 * subtitleList. When audioStreamKey is set, it looks for a matching name and takes that position
 * as audioIndex. It then hands the list and index to the settings popup.
 */
package renterix.me.phone.browse;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.phone.view.VideoSettingPopup;

final class SubtitleListCallback extends Callback<List<String>> {
	final VideoPlayerController controller;
	final VideoSettingPopup view;

	SubtitleListCallback(VideoPlayerController controller,
                         VideoSettingPopup view) {
		this.controller = controller;
		this.view = view;
	}

	@Override
	public void run() {
		// A null result leaves the cache null, so the next loadSubtitleList requests the list
		// again.
		if (value != null) {
			controller.subtitleList = value;
			if (controller.audioStreamKey != null) {
				// If no name matches, audioIndex keeps its earlier value; for example, key "1:eng"
				// in [0:chi, 1:eng] sets it to 1.
				for (int i = 0; i < value.size(); i++) {
					String name = value.get(i);
					if (controller.audioStreamKey.equals(name)) {
						controller.audioIndex = i;
						break;
					}
				}
			}
			view.setAudioTracks(value, controller.audioIndex);
		}
	}
}
