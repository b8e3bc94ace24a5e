/*
 * Stores the subtitle flag map for the current video in the controller, where getSubtitleMap reads
 * it, and passes the same map to the popup. The value is not checked for null.
 */
package renterix.me.phone.browse;

import java.util.List;
import java.util.Map;

import renterix.me.lib.model.MediaFlags;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.phone.view.VideoSettingPopup;

final class SubtitleMapCallback extends Callback<Map<String, List<MediaFlags>>> {
	final VideoPlayerController controller;
	final VideoSettingPopup view;

	SubtitleMapCallback(VideoPlayerController controller,
                        VideoSettingPopup view) {
		this.controller = controller;
		this.view = view;
	}

	@Override
	public void run() {
		// loadSubtitleMap always issues a new request, so each delivery replaces the cached map.
		controller.subtitleMap = (Map<String, List<MediaFlags>>) value;
		boolean enabled = controller.subtitleEnabled;
		view.setSubtitleTracks(
				(Map<String, List<MediaFlags>>) value);
	}
}
