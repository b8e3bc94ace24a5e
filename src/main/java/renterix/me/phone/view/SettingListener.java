package renterix.me.phone.view;

/**
 * Receives the choices made in {@link VideoSettingPopup}.
 */
public interface SettingListener {

	public void onOk(int position);

	public void onAudioTrackSet(int position);

	/**
	 * group is the chosen track's group, or "0" when subtitles are turned off.
	 */
	public void onSubMode(boolean isdownload, String group);

	public void onChooseSubtitleList();

}
