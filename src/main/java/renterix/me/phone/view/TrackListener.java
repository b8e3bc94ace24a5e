package renterix.me.phone.view;

/**
 * Receives the choices made in {@link TrackSettingPopup}.
 */
public interface TrackListener {
	public void onOk(int position);

	public void onTrackSet(int position, String item);

	/**
	 * selectSubtitle is the list row, one more than the subtitle stream index.
	 */
	public void onSubtitleSet(int selectSubtitle,String item);
	public void onHideSubtitle();

	public void onChooseSubtitleFile();

}
