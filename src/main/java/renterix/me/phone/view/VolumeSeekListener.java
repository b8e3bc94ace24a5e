/*
 * Provides the volume slider behavior for VideoSoundView. Changes count only while the seek bar
 * reports a drag. Each one restarts the hide timer, switches a vibrate or silent ringer to normal,
 * reschedules the volume refresh 300 ms ahead and sets the music stream volume to the progress
 * value.
 */
package renterix.me.phone.view;

import android.media.AudioManager;
import android.os.Message;
import android.widget.SeekBar;

import renterix.me.lib.util.Logger;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final VideoSoundView soundView;

	VolumeSeekListener(VideoSoundView videoSoundView) {
		this.soundView = videoSoundView;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Read from the bar itself rather than from fromUser, and stored on the view so
		// SoundViewHandler stops its refresh loop while a drag is in progress.
		soundView.draggingSound = soundView.soundSeekBar.isDragging();
		if (soundView.draggingSound) {
			soundView.cancelHide();
			soundView.scheduleHide();

			int ringerMode = soundView.audioManager.getRingerMode();
			if ((ringerMode == AudioManager.RINGER_MODE_VIBRATE)
					|| (ringerMode == AudioManager.RINGER_MODE_SILENT)) {
				soundView.audioManager
						.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}
			// Removing first leaves a single pending refresh, however fast progress changes
			// arrive.
			soundView.handler.removeMessages(SoundViewHandler.MSG_UPDATE_SOUND);
			Message msg = soundView.handler.obtainMessage(SoundViewHandler.MSG_UPDATE_SOUND);
			soundView.handler.sendMessageDelayed(msg, 300);
			// progress is used directly as a music-stream volume step, so the bar's range must
			// match the stream's volume range; FLAG_PLAY_SOUND plays the feedback sound.
			soundView.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					progress, AudioManager.FLAG_PLAY_SOUND);
			Logger.debug("VideoSettingView", "onProgressChanged" + progress
					+ soundView.draggingSound);
		}
	}
@Override
public final void onStartTrackingTouch(SeekBar seekBar) {}
@Override
public final void onStopTrackingTouch(final SeekBar seekBar) {}

}
