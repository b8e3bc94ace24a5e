package renterix.me.phone.view;

/**
 * Receives the choices made in {@link TrackSettingPopup}.
 */
public interface TrackListener {
	public void onDecoderSelected(int position);

	public void onAudioSelected(int position, String item);

	/**
	 * selectSubtitle is the list row, one more than the subtitle stream index.
	 */
	public void onSubtitleSelected(int selectSubtitle,String item);
	public void onSubtitleOff();

	public void onExternalSubtitleRequested();

}
