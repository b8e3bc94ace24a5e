package renterix.me.lib.view;

/**
 * Paired prepare and release hooks, both without arguments or results.
 */
public interface PlaybackCallback {
	public void prepare();
	public void release();
}
