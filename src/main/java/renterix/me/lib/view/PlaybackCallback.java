package renterix.me.lib.view;

/**
 * Told when the video's surface is made (playback can begin) and when it is gone.
 */
public interface PlaybackCallback {
	public void onVideoResume();
	public void onVideoPause();
}
