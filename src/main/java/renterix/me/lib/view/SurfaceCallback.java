/*
 * Ties playback to the VideoView's surface. Creation resumes playback at the last saved position,
 * and destruction tears down both players and notifies the surface listener.
 */
package renterix.me.lib.view;

import android.view.SurfaceHolder;

import renterix.me.lib.util.Logger;

final class SurfaceCallback
implements SurfaceHolder.Callback
{
  SurfaceCallback(VideoView videoView)
  {
    this.videoView = videoView;
  }
  public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
  {
  }
  public final void surfaceCreated(SurfaceHolder holder)
  {
    // Stored before startPlayback, which returns early while surfaceHolder is null.
    this.videoView.surfaceHolder = holder;

    long seekto = videoView.lastPosition;
    Logger.debug("VideoView", "surfaceCreated");
    if (videoView.surfaceListener != null) {
      videoView.surfaceListener.onVideoResume();
    }

    videoView.startPlayback(seekto);
  }

  public final void surfaceDestroyed(SurfaceHolder holder)
  {
    this.videoView.surfaceHolder = null;

    Logger.debug("VideoView", "surfaceDestroyed");

    if (videoView.mediaPlayer != null) {
      Logger.debug("VideoView", "release");
      // Reset comes before release. Clearing the field and going IDLE makes state-checked calls
      // such as getDuration return 0.
      videoView.mediaPlayer.reset();
      videoView.mediaPlayer.release();
      videoView.mediaPlayer = null;
      videoView.currentState = VideoView.MEDIA_PLAY_STATE_IDLE;
    }

    videoView.releaseConvertPlayer();
    if (videoView.surfaceListener != null)
      videoView.surfaceListener.onVideoPause();
  }

  final VideoView videoView;
}
