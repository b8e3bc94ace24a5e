/*
 * Maps the player's stored subtitleIndex to a track through the video view. It applies that track
 * with its name, shows subtitles and then saves the subtitle path, in that order.
 */
package renterix.me.phone.browse;

/**
 * Applies the subtitle track mapped from the player's current subtitle index.
 */
final class FolderRefresher implements Runnable {
    final VideoPlayerController owner;

    FolderRefresher(VideoPlayerController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        int position = owner.subtitleIndex;
        int subtitleTrack = owner.videoView.getSubtitle(position);
        String trackName = owner.videoView.getSubtitleName(subtitleTrack);
        owner.setSubtitleTrack(subtitleTrack, trackName);
        owner.showSubtitle();
        owner.saveSubPath();
    }
}
