/*
 * Contract for choosing audio streams and subtitles, which VideoView fulfils by delegating to its
 * convert player or its media player. Tracks are picked by int.
 */
package renterix.me.lib.view;

public abstract interface TrackControl
{
  public abstract String getAudioStreamName(int track);

  public abstract int getSubtitle(int type);

  public abstract String getSubtitleName(int track);

  public abstract int getAudioStreamCount();

  public abstract int getAudioStream();

  public abstract int getSubtitleCount();

  public abstract boolean isSubtitleVisible();

  public abstract int getPlayerMode();

  public abstract void setAudiaStream(int track);

  public abstract void setSubtitle(int track);
}
