/*
 * Persists the auto-play switch: each toggle writes the checked state under the "auto.play" key
 * and commits it at once, where the settings screen reads it back with a default of true.
 */
package renterix.me.phone.fragment;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class AutoPlayCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SettingFragment fragment;
	final SharedPreferences.Editor editor;

	AutoPlayCheckListener(SettingFragment sf, SharedPreferences.Editor editor) {
		this.fragment = sf;
		this.editor = editor;

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.putBoolean("auto.play", isChecked);
		editor.commit();
	}

}
