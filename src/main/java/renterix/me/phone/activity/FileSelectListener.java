/*
 * Reacts to a chosen subtitle path by sending only its file name to the player controller. A
 * SubtitleDownloadCallback holds the full path and applies it once the controller reports success.
 */
package renterix.me.phone.activity;

import renterix.me.phone.dialog.SubtitleSelectListener;

final class FileSelectListener implements SubtitleSelectListener {
    final VideoPlayerActivity player;

    FileSelectListener(VideoPlayerActivity player) {
        this.player = player;
    }

    @Override
    public final void onSubtitleSelected(String path) {
        if (player.videoView != null) {

            // Keeps the text after the last slash, so "/a/b.srt" gives "b.srt". With no slash,
            // lastIndexOf gives -1 and the whole string is kept.
            final String subtitleName = path.substring(
                    path.lastIndexOf("/") + 1,
                    path.length());

            player.playerController.setSubtitleValue(
                    new SubtitleDownloadCallback(this, path), subtitleName);
        }
    }
}
