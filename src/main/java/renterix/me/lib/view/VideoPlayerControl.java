/*
 * Transport contract for playback (start, pause, seek, position, duration, playing state) plus
 * convert-mode hooks, implemented by VideoView.
 */
package renterix.me.lib.view;

public interface VideoPlayerControl
{
  public abstract long getCurrentPosition();

  public abstract long getDuration();

  public abstract boolean isConvertMode();

  public abstract boolean isPlaying();

  public abstract void pause();

  public abstract void seekTo(long l);

  public abstract void start();

  public abstract void setConvertPrepareSeek(int timeS);
}
