package renterix.me.phone.view;

/**
 * Receives the choices made in {@link VideoSettingPopup}.
 */
public interface SettingListener {

	public void onDecoderSelected(int position);

	public void onAudioSelected(int position);

	/**
	 * group is the chosen track's group, or "0" when subtitles are turned off.
	 */
	public void onSubtitleSelected(boolean isdownload, String group);

	public void onExternalSubtitleRequested();

}
