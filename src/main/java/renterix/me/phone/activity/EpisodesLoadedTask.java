/*
 * Receives episode groups, flattens each group's c list into one playlist stored on the
 * application, and prepares playback of the first entry of the first group. It resets the
 * activity's play index and list size, and syncs the controller bar and quick popup to that
 * position. It then picks a request by file extension: disc-image style extensions go through
 * fetchMetadata with the server address, and all others go through resetAndLoad with the current
 * quality.
 */
package renterix.me.phone.activity;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode$EpisondesData;
import jsonrpc.api.call.model.VideoModel$EpisodeDetail;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.MediaFiles;
import renterix.me.phone.RenterixMeApp;

final class EpisodesLoadedTask extends Callback<List<VidOnMeMode$EpisondesData>> {
	final VideoPlayerActivity player;

	EpisodesLoadedTask(VideoPlayerActivity player) {
		this.player = player;
	}

	@Override
	public final void run() {
		super.run();
		// Only the first group is checked, because playFile comes from its first entry. An empty
		// or missing result shows the unavailable dialog and leaves the player's state unchanged.
		if (value == null || value.size() == 0
				|| value.get(0).c == null
				|| value.get(0).c.size() == 0) {
			player.showUnavailableDialog();
			return;
		}

		player.playType = 3;

		player.playFile = value.get(0).c.get(0).path;

		List<VideoModel$EpisodeDetail> episodes = new ArrayList<VideoModel$EpisodeDetail>();

		for (int i = 0; i < value.size(); i++) {
			episodes.addAll(value.get(i).c);
		}

		RenterixMeApp.getInstance().setEpisodes(episodes);

		player.playIndex = 0;

		player.playListSize = episodes.size();

		player.hasPlayList = player.playListSize != 0;

		player.controllerBar.setQuickVisibility(player.hasPlayList);

		if (player.controllerBar != null) {
			player.controllerBar.setPosition(player.playIndex,
					player.playListSize);
		}
		if (player.quickPopup != null) {
			player.quickPopup.setSelectedIndex(player.playIndex);
		}

		String ext = MediaFiles.getFileExtension(player.playFile);

		// 光盘类文件走单独的请求
		if ("iso".equals(ext) || "bdmv".equals(ext) || "ifo".equals(ext)
				|| "bdav".equals(ext) || "dvdvr".equals(ext)
				|| "bdm".equals(ext)) {
			player.playerController.fetchMetadata(
					player.metaCallback, player.playFile,
					player.vmsIp);
		} else {
			player.playerController.resetAndLoad(player.qualityCallback,
					player.playFile, player.quality);
		}
	}
}
