/*
 * Records a player failure on VideoView and forwards it to the app's error listener, if one is
 * set, with the payload argument replaced by a computed mode. onError always returns true.
 */
package renterix.me.lib.view;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.lib.util.Logger;

final class PlayerErrorListener
implements AbsMediaPlayer.OnErrorListener
{
  PlayerErrorListener(VideoView videoView)
  {
    this.videoView = videoView;
  }

  public final boolean onError(AbsMediaPlayer player, int errorCode, int type, int payLoad)
  {
    int playMode = 0;
    this.videoView.currentState = VideoView.MEDIA_PLAY_STATE_ERROR;

    if (this.videoView.errorListener != null)
    {
      // The default player leaves the mode at 0. For the core player, error 2 also turns off the
      // hardware codec and gives 1, error 1 gives 2, and any other code gives -1.
      if (!this.videoView.useDefaultPlayer) {
    	  if ((this.videoView.useDefaultPlayer) && (this.videoView.convertMode))
    		  playMode = 2;
    	  else if ((!this.videoView.useDefaultPlayer) && (errorCode == 2)) {
        		  this.videoView.useOmx = false;
        		  playMode = 1;
          }
          else if ((!this.videoView.useDefaultPlayer) && (errorCode == 1))
        	  playMode = 2;
          else
            playMode = -1;
      }

      Logger.debug("VideoView", "mCurrentState" + this.videoView.currentState + " state " + playMode);

      this.videoView.errorListener.onError(player, errorCode, type, playMode);
    }
    return true;
  }

  final VideoView videoView;
}
