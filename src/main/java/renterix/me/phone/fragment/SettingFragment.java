/*
 * Settings screen fragment. onCreateView inflates the layout and keeps rootView; onActivityCreated
 * then finds each row in it, routes clicks to onClick, shows the measured cache size and binds the
 * auto-play switch. Clear-cache runs a ClearCacheTask on a new thread that reports back through
 * the handler field, and the update row starts an update check that answers through
 * updateListener. The dialog fields and cacheSizeText are package-visible so those helper classes
 * can dismiss the dialogs and rewrite the size label. onResume refreshes the backup row each time
 * the screen comes back.
 */
package renterix.me.phone.fragment;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.util.ImageCache;
import renterix.me.lib.util.IpValidator;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaFiles;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.activity.CharChooseActivtiy;
import renterix.me.phone.activity.PictureBackupActivity;
import renterix.me.phone.activity.SubSettingActivity;
import renterix.me.phone.dialog.LoadingDialog;

public final class SettingFragment extends Fragment implements OnClickListener {

	private final String TAG = "SettingFragment";
	/**
	 * Waiting dialog for cache clearing; SettingHandler dismisses it and resets it to null when
	 * the task's message arrives.
	 */
	Dialog clearCacheDialog;
	/**
	 * Progress dialog for the update check; SettingUpdateListener dismisses it and resets it to
	 * null.
	 */
	Dialog updateDialog;
	/**
	 * Cache size label, rewritten by SettingHandler after each clear attempt.
	 */
	TextView cacheSizeText;

	private LinearLayout clearCacheLayout;
	private LinearLayout backupPictureLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout aboutLayout;
	private LinearLayout updateLayout;
	private LinearLayout mailLayout;
	private LinearLayout subSettingLayout;
	private LinearLayout subSettingCodeLayout;
	private TextView backupOnOffText;
	private View rootView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		this.getActivity().getActionBar()
				.setDisplayOptions(
						ActionBar.DISPLAY_HOME_AS_UP
								| ActionBar.DISPLAY_SHOW_HOME
								| ActionBar.DISPLAY_SHOW_TITLE
								| ActionBar.DISPLAY_USE_LOGO);
		this.getActivity().getActionBar().setLogo(R.drawable.logo);
		this.getActivity().getActionBar().setTitle(R.string.setting);
		// rootView is set in onCreateView, which runs before onActivityCreated, so each lookup
		// here searches the inflated setting layout.
		clearCacheLayout = (LinearLayout) rootView
				.findViewById(R.id.clear_catch_ll);
		backupPictureLayout = (LinearLayout) rootView
				.findViewById(R.id.backup_picture_ll);
		feedbackLayout = (LinearLayout) rootView.findViewById(R.id.feedback_ll);
		aboutLayout = (LinearLayout) rootView
				.findViewById(R.id.setting_about_ll);
		updateLayout = (LinearLayout) rootView.findViewById(R.id.update_ll);
		// Icon of the update row; its visibility is set together with the row below.
		ImageView text = (ImageView) rootView.findViewById(R.id.update_im_id);
		subSettingCodeLayout = (LinearLayout) rootView.findViewById(R.id.sub_setting_code_ll);
		
		clearCacheLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		backupPictureLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		subSettingCodeLayout.setOnClickListener(this);
		cacheSizeText = (TextView) rootView
				.findViewById(R.id.setting_cache_size);

		mailLayout = (LinearLayout) rootView.findViewById(R.id.mail_ll);
		mailLayout.setOnClickListener(this);
		// The update row and its icon are shown only for the "RenteRix.me" and "Test" channels. Any
		// other channel, including null, hides both.
		String channel = IpValidator.getChannel(getActivity());
		Log.i("key", "---" + channel + "---");
		if (channel != null && "RenteRix.me".equals(channel)) {
			updateLayout.setVisibility(View.VISIBLE);
			text.setVisibility(View.VISIBLE);
		} else if (channel != null && "Test".equals(channel)) {
			updateLayout.setVisibility(View.VISIBLE);
			text.setVisibility(View.VISIBLE);
		} else {
			updateLayout.setVisibility(View.GONE);
			text.setVisibility(View.GONE);

		}
		// Sums the five cache directories and formats the byte total for the label.
		String size = MediaFiles.formatSize(getCacheSize());
		if (cacheSizeText != null) {
			cacheSizeText.setText(size);
		}
		Logger.info("key", "size" + size);
		// Default preferences hold the auto-play flag; when the key is absent the switch starts
		// checked.
		SharedPreferences settingInfo = PreferenceManager
				.getDefaultSharedPreferences(this.getActivity());
		SharedPreferences.Editor edit = settingInfo.edit();
		boolean isAutoPlay = settingInfo.getBoolean("auto.play", true);

		Switch autoSwitch = (Switch) rootView.findViewById(R.id.video_setting_auto_switch);
		autoSwitch.setChecked(isAutoPlay);
		// The listener is attached after setChecked, so setting the initial state does not trigger
		// a write.
		autoSwitch.setOnCheckedChangeListener(new AutoPlayCheckListener(this, edit));

		subSettingLayout = (LinearLayout) rootView.findViewById(R.id.sub_setting_ll);
		subSettingLayout.setOnClickListener(this);
	}

	/**
	 * Adds up the same five directories that ClearCacheTask clears, skipping any for which
	 * getBaseDir returns null or which do not exist. For example, 2 MB of thumbnails and 1 MB of
	 * posters with the rest absent give 3145728 bytes. It is package-visible so SettingHandler can
	 * re-measure after a clear.
	 */
	final long getCacheSize() {

		long cacheSize = 0L;
		// cache size
		// thumbnail
		File cache = ImageCache.getBaseDir("/thumbnail_cache");
		if (cache != null && cache.exists()) {
			cacheSize += getFileSize(cache);
		}
		// poster
		File posterCache = ImageCache.getBaseDir("/poster_cache");
		if (posterCache != null && posterCache.exists()) {
			cacheSize += getFileSize(posterCache);
		}
		File picCache = ImageCache.getBaseDir("/pic_cache");
		if (picCache != null && picCache.exists()) {
			cacheSize += getFileSize(picCache);
		}

		File picHdServerCache = ImageCache.getBaseDir("/pic_hd_server_cache");
		if (picHdServerCache != null && picHdServerCache.exists()) {
			cacheSize += getFileSize(picHdServerCache);
		}

		File screenshot = ImageCache.getBaseDir("/screenshot");
		if (screenshot != null && screenshot.exists()) {
			cacheSize += getFileSize(screenshot);
		}
		return cacheSize;
	}

	/**
	 * Recursive total of file lengths under a directory: subdirectories are walked depth-first and
	 * only files add their length. A folder holding a 100-byte file plus a subfolder with a
	 * 50-byte file yields 150.
	 */
	private long getFileSize(File cache) {
		long size = 0;
		File[] files = cache.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				size = size + getFileSize(files[i]);
			} else {
				size = size + files[i].length();
			}
		}
		return size;
	}

	@Override
	public void onClick(View v) {

		// Rows are told apart by view id; a click on any id not matched here does nothing.
		if (v.getId() == R.id.clear_catch_ll) {
			
			LoadingDialog dlg = new LoadingDialog(getActivity());
			// The dialog is shown before the thread starts, so it is already in place when the
			// task's delayed message arrives.
			clearCacheDialog = dlg.show(R.string.waiting, false);
			// File deletion runs off the UI thread; its outcome comes back only as a message to
			// handler.
			Thread t = new Thread(new ClearCacheTask(this));
			t.start();

		} else if (v.getId() == R.id.feedback_ll) {
			FeedbackAgent agent = new FeedbackAgent(v.getContext());
			agent.startFeedbackActivity();
		} else if (v.getId() == R.id.backup_picture_ll) {
			startActivity(new Intent(getActivity(), PictureBackupActivity.class));
		} else if (v.getId() == R.id.setting_about_ll) {

			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment, new AboutFragment())
					.addToBackStack(null).commit();
		} else if (v.getId() == R.id.update_ll) {
			// Progress dialog that stays up until updateListener fires; touches outside it do not
			// dismiss it.
			updateDialog = new LoadingDialog(this.getActivity()).show(
					R.string.updating, true);
			updateDialog.setCanceledOnTouchOutside(false);
			// Auto popup is turned off so the listener decides what to show for each result, and
			// the listener is registered before forceUpdate starts the check.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(updateListener);
			UmengUpdateAgent.forceUpdate(this.getActivity());

		} else if (v.getId() == R.id.mail_ll) {
			// The version name feeds the mail subject and body; if the package lookup fails, no
			// mail intent is sent and the trace is only printed.
			PackageManager pm = v.getContext().getPackageManager();
			try {
				PackageInfo packageInfo = pm
						.getPackageInfo(v.getContext().getPackageName(), 0);
				String version = packageInfo.versionName;
				String[] tos = { "feedback@player.example" };
				// For versionName 2.1 on device model X running 4.4 this gives "Media Player 2.1/
				// X / 4.4".
				String deviceInfo = "Media Player " + version + "/ "
						+ Build.MODEL + " / " + Build.VERSION.RELEASE;
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("plain/text");
				intent.putExtra(Intent.EXTRA_EMAIL, tos);
				// The subject appends the localized feedback label to the device line; the body
				// carries the device line alone.
				String subject = deviceInfo
						+ " "
						+ this.getActivity().getResources()
								.getString(R.string.action_bar_feedback);
				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
				intent.putExtra(Intent.EXTRA_TEXT, deviceInfo);
				// A chooser lets the user pick which app handles the send intent.
				startActivity(Intent.createChooser(
						intent,
						this.getActivity().getResources()
								.getString(R.string.send_email_feedback)));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.sub_setting_ll ) {
			
			startActivity(new Intent(getActivity(), SubSettingActivity.class));

		} else if ( v.getId() == R.id.sub_setting_code_ll) {
			startActivity(new Intent(getActivity(), CharChooseActivtiy.class));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Needed so that onOptionsItemSelected receives the action bar home button.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Keeps the inflated view so onActivityCreated and onResume can find rows in it; it is not
		// attached to container here because the fragment manager does that.
		rootView = inflater.inflate(R.layout.setting, container, false);
		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the home (up) button is handled, and it finishes the hosting activity; other items
		// return false so other handlers can take them.
		boolean res = false;
		switch (item.getItemId()) {

		case android.R.id.home:
			getActivity().finish();
			res = true;
			break;
		}
		return res;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page-end and page-start calls use the same TAG and stay paired across pause and
		// resume.
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		// Skips the refresh if the view does not exist yet. The backup row reads the private
		// "renterix.me.pre" preferences on every resume, so a change made on another screen shows
		// when this one returns.
		if (rootView != null) {
			backupOnOffText = (TextView) rootView
					.findViewById(R.id.backup_onoff_tv);
			SharedPreferences sp = getActivity().getSharedPreferences(
					"renterix.me.pre", Context.MODE_PRIVATE);

			String sub = "";
			// Backup off shows the close string; on with a secondary server shows that server's
			// name; on without one shows the not-chosen string.
			boolean isSubOn = sp.getBoolean("backup_on_off", false);
			if (isSubOn) {
				DeviceInfo server = SessionManager.getInstance()
						.getSecondaryServer();
				if (server != null) {
					sub = server.getName();
				} else {
					sub = getResources().getString(R.string.not_choice);
				}
			} else {
				sub = getResources().getString(R.string.close);
			}
			backupOnOffText.setText(sub);
		}
	}

	/**
	 * Both objects are created with the fragment. The no-argument Handler constructor binds the
	 * handler to the looper of the thread that builds the fragment, so ClearCacheTask's messages
	 * are handled on that thread.
	 */
	UmengUpdateListener updateListener = new SettingUpdateListener(this);
	final Handler handler = new SettingHandler(this);
}
