/*
 * Tests open VideoPlayerActivity from movie and show pages, the main screen's tabs, a typed URL,
 * shared files or an ACTION_VIEW intent, then drive it through menu items, popups, control bar
 * buttons and synthetic touch events. Every player started through player is kept in a static
 * list, so the @After method can pause, stop and destroy each one, then stop the server if a test
 * started one. The static helpers do the shared steps: player gives the activity its surface,
 * movieDetail and tab wait for lists to fill, homeServers and shareFile walk the shares,
 * videoFolder writes local files, and chooseDecoder and loadSubtitle go through the settings
 * popup. Waits use AppStart.idleUntil with timeouts in milliseconds.
 */
package renterix.me.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jsonrpc.api.transport.JsonRpcConnection;

import mediaserver.MediaServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import renterix.me.lib.upnp.BrowserUpnpService;
import renterix.me.lib.view.VideoView;
import renterix.me.phone.AppStart;
import renterix.me.phone.Rows;
import renterix.me.phone.adapter.ItemListAdapter;
import renterix.me.phone.fragment.LibraryServer;

import upnp.UpnpMediaServer;

/**
 * The player, started from the app's screens (or by another app's ACTION_VIEW)
 * and driven through its own controls. Server streams come from the stand-in media server (its
 * commands on port 31040, the port the app names), software decoding from the native player's
 * stand-in, hardware decoding from Robolectric's MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
	private MediaServer server;
	/**
	 * Static so the static player helper can record each controller; cleared after every test.
	 */
	private static final List<ActivityController<VideoPlayerActivity>> players = new ArrayList<>();

	/** Closes the players the test started, so that none plays on into the next test. */
	@After
	public void stop() {
		for (ActivityController<VideoPlayerActivity> player : players) {
			player.pause().stop().destroy();
		}
		players.clear();
		// server stays null in tests that start no server.
		if (server != null) {
			server.stop();
		}
	}

	/** Starts the player as Android does and gives it its surface. */
	static VideoPlayerActivity player(Intent intent) {
		// Sent as a sticky broadcast, so a receiver for this action registered later gets it at
		// once.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
		ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
		players.add(controller);
		VideoPlayerActivity player = controller.get();
		VideoView video = (VideoView) player.findViewById(R.id.video_player_activity_videoview_id);
		// Robolectric's fake holder creates no surface of its own, so every registered callback is
		// told surfaceCreated by hand.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return player;
	}

	static void back(Activity activity) {
		// Both a down and an up event are sent, as a real key press delivers them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** A list of the popup window last shown. */
	static ListView popupList(int id) {
		// Reads the application's latest popup, so the list must be fetched after that popup has
		// been shown.
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(id);
	}

	static String row(ListView list, int i) {
		// Built from the adapter with no view to reuse, so the row need not be on screen.
		return AppStart.texts(list.getAdapter().getView(i, null, list));
	}

	/** The detail page of the movie titled so on the movies tab, scrolled to its end (24 movies). */
	static MovieDetailActivity movieDetail(MainActivity main, String title) throws Exception {
		// Fragment 0 is the movies tab.
		ListView movies = (ListView) main.getFragment(0).getView().findViewById(R.id.video_lv_id);
		// More than 20 rows means the first page has loaded.
		assertTrue(AppStart.idleUntil(() -> movies.getAdapter() != null && movies.getAdapter().getCount() > 20, 30000));
		// Scrolled to row 20 and laid out at 480 by 800 px so the end of the list is on screen;
		// the wait for no footer then marks that all rows have loaded.
		movies.setSelection(20);
		movies.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		movies.layout(0, 0, 480, 800);
		assertTrue(AppStart.idleUntil(() -> movies.getFooterViewsCount() == 0, 30000));
		Rows.click(movies, title);
		return Robolectric.buildActivity(MovieDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** A stand-in server's JSON-RPC answer, through the app's own connection. */
	static JsonNode rpc(String method, String params) throws Exception {
		// The request text is parsed into an ObjectNode because request takes a node; only the
		// result field is returned, or null when the answer has none.
		return JsonRpcConnection.getInstance().request((ObjectNode) new ObjectMapper().readTree(
				"{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"" + method + "\",\"params\":" + params + "}")).get("result");
	}

	@Test
	public void movieStreamsFromItsResumePointSwitchesQualityAndTracksAndLeavesItsNewPoint() throws Exception {
		server = LibraryServer.start(31040);
		MainActivity main = AppStart.start();
		MovieDetailActivity detail = movieDetail(main, "Blue Harbor");
		detail.findViewById(R.id.video_info_play_id).performClick();
		VideoPlayerActivity player = player(shadowOf(detail).getNextStartedActivity());
		// prepared is the activity's own field; the wait ends once it turns true.
		assertTrue(AppStart.idleUntil(() -> player.prepared, 15000));
		// GetPlayUrl's stream, played from the stored resume point (1830 s).
		String prefix = "http://127.0.0.1:" + server.getPort() + "/stream/";
		// The stream URL names the channel and the file, so a new channel shows in the path.
		assertEquals(prefix + "channel1/Blue Harbor.mp4", player.videoPath);
		// Positions are in ms, so the 1830 s resume point is 1830000.
		assertTrue(player.videoView.getCurrentPosition() >= 1830000);

		shadowOf(player).clickMenuItem(R.id.action_play_video_quality_id);
		ListView qualities = popupList(R.id.quality_listview_id);
		// Row 2 of the quality popup, which is stored as "hd" under quality.other.
		qualities.performItemClick(null, 2, 2);
		// A new channel at that quality, from where the old one was.
		assertTrue(AppStart.idleUntil(() -> player.videoPath.contains("channel2")
				&& player.videoView.getCurrentPosition() >= 1830000, 15000));
		assertEquals("hd", player.getSharedPreferences("renterix.me.pre", 0).getString("quality.other", null));

		shadowOf(player).clickMenuItem(R.id.action_play_setting);
		ListView audio = popupList(R.id.videosetting_audio_listview_id);
		ListView subtitles = popupList(R.id.videosetting_subtitle_listview_id);
		// Both lists fill after the popup opens, so the wait is for three rows in each.
		assertTrue(AppStart.idleUntil(() -> audio.getAdapter().getCount() == 3 && subtitles.getAdapter().getCount() == 3, 15000));
		assertEquals("English\nSpanish\nDirector commentary\n", Rows.texts(audio));
		// Row 1 names the subtitle file; the tap below picks row 0 instead.
		assertEquals("Blue Harbor.srt", row(subtitles, 1));
		subtitles.performItemClick(null, 0, 0);
		audio.performItemClick(null, 2, 2);
		// The server takes both (the commands are answered in order): the settings show the
		// commentary.
		assertTrue(AppStart.idleUntil(() -> {
			// Each poll closes the settings and opens them again, so every check reads a freshly
			// built popup.
			player.settingsPopup.dismiss();
			shadowOf(player).clickMenuItem(R.id.action_play_setting);
			return ((ItemListAdapter<?>) popupList(R.id.videosetting_audio_listview_id).getAdapter()).getSelectedPosition() == 2;
		}, 15000));
		// No toast was shown while switching.
		assertNull(ShadowToast.getTextOfLatestToast());

		back(player);
		assertTrue(player.isFinishing());
		// The last position in ms, cut down to whole seconds, is the resume point the library must
		// keep.
		long left = player.videoView.getLastPosition() / 1000;
		assertTrue(left >= 1830);
		// StopChannel ends the stream; SetVideoResume and SetLastPlayed reach the library.
		assertTrue(AppStart.idleUntil(() -> {
			try {
				// The ended channel's URL answers 404; any connection error counts as not yet.
				return ((HttpURLConnection) new URL(prefix + "channel2/Blue%20Harbor.mp4").openConnection()).getResponseCode() == 404;
			} catch (Exception e) {
				return false;
			}
		}, 15000));
		JsonNode movie = rpc("VideoLibrary.GetMovieDetails", "{\"movieid\":1}").get("moviedetails");
		assertEquals(left, movie.get("resume").get("position").getLongValue());
		// lastplayed begins with today's date written as yyyy-MM-dd.
		assertTrue(movie.get("lastplayed").getTextValue().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
	}

	/** The list of the main screen's tab, once it shows more than min rows. */
	static ListView tab(MainActivity main, int tab, int min) throws Exception {
		((ViewPager) main.findViewById(R.id.vpager_id)).setCurrentItem(tab);
		// The tab number is also the fragment index.
		ListView list = (ListView) main.getFragment(tab).getView().findViewById(R.id.video_lv_id);
		assertTrue(AppStart.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > min, 30000));
		return list;
	}

	@Test
	public void episodesShowsAndPrivateVideosStreamWithTheirLists() throws Exception {
		server = LibraryServer.start(31040);
		MainActivity main = AppStart.start();
		// Tab 1 lists the shows.
		ListView shows = tab(main, 1, 2);
		Rows.click(shows, "Harbor Street");
		MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		ViewGroup seasons = (ViewGroup) detail.findViewById(R.id.video_info_add_horizontal_view);
		// Two season buttons once the show's details have loaded.
		assertTrue(AppStart.idleUntil(() -> seasons.getChildCount() == 2, 30000));
		detail.findViewById(R.id.season).performClick();
		// The first season; grid position 1 is its second episode, S01E02.
		seasons.getChildAt(0).performClick();
		((GridView) detail.findViewById(R.id.video_info_gridview)).performItemClick(null, 1, 1);
		VideoPlayerActivity episode = player(shadowOf(detail).getNextStartedActivity());
		assertTrue(AppStart.idleUntil(() -> episode.prepared, 15000));
		assertTrue(episode.videoPath.endsWith("/Harbor Street S01E02.mp4"));
		assertTrue(episode.videoView.getCurrentPosition() >= 300000);
		// playIndex counts from 0, so 1 is the second of the four episodes.
		assertEquals(1, episode.playIndex);
		assertEquals(4, episode.playListSize);
		back(episode);

		// A show's quick play: its episodes from GetEpisodes, the first one playing.
		shows.getAdapter().getView(Rows.find(shows, "Harbor Street"), null, shows).findViewById(R.id.info_iv_id).performClick();
		// The click goes to a view made by the adapter, and the start is read from main.
		VideoPlayerActivity quick = player(shadowOf(main).getNextStartedActivity());
		assertTrue(AppStart.idleUntil(() -> quick.prepared, 15000));
		assertTrue(quick.videoPath.endsWith("/Harbor Street S01E01.mp4"));
		assertEquals(4, quick.playListSize);
		back(quick);

		// Tab 2 lists the private videos.
		ListView privates = tab(main, 2, 2);
		privates.performItemClick(null, 2, 2);
		VideoPlayerActivity clip = player(shadowOf(main).getNextStartedActivity());
		assertTrue(AppStart.idleUntil(() -> clip.prepared, 15000));
		// The file name is the row's text.
		assertTrue(clip.videoPath.endsWith("/" + row(privates, 2) + ".mp4"));
		assertEquals(2, clip.playIndex);
		back(clip);
	}

	@Test
	public void discPlaysItsPlaylistAndAFailedPlayUrlEndsInTheErrorDialog() throws Exception {
		server = LibraryServer.start(31040);
		MainActivity main = AppStart.start();
		// Set before the disc starts; the player then uses fullhd as its quality.
		main.getSharedPreferences("renterix.me.pre", 0).edit().putString("quality.iso", "fullhd").commit();
		MovieDetailActivity detail = movieDetail(main, "Harbor Concert");
		detail.findViewById(R.id.video_info_play_id).performClick();
		// The disc's titles from GetMetaFromPath, the main movie first.
		ListView titles = (ListView) AppStart.openList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView());
		// Two titles once GetMetaFromPath answers.
		assertTrue(AppStart.idleUntil(() -> titles.getAdapter().getCount() == 2, 15000));
		titles.performItemClick(null, 0, 0);
		VideoPlayerActivity disc = player(shadowOf(detail).getNextStartedActivity());
		assertTrue(AppStart.idleUntil(() -> disc.prepared, 15000));
		// The play type asserted for a title chosen from a disc; a UPnP share file gets 6 below.
		assertEquals(4, disc.playType);
		assertEquals("fullhd", disc.quality);
		assertTrue(disc.videoPath.endsWith("/00000.m2ts"));
		back(disc);

		// The disc folder's index file among the server's shares: the player asks GetMetaFromPath.
		VideoPlayerActivity folder = player(shareFile(main, "Den", "Movies", "Harbor Concert", "BDMV", "index.bdmv"));
		assertTrue(AppStart.idleUntil(() -> folder.prepared, 15000));
		assertTrue(folder.videoPath.endsWith("/00000.m2ts"));
		// Two titles, as in the popup above.
		assertEquals(2, folder.playListSize);
		back(folder);

		// Echo Valley's file is not on the server: GetPlayUrl fails.
		detail = movieDetail(main, "Echo Valley");
		detail.findViewById(R.id.video_info_play_id).performClick();
		VideoPlayerActivity missing = player(shadowOf(detail).getNextStartedActivity());
		assertLeavesThroughErrorDialog(missing);
	}

	/** A folder of the phone with a 60 s video a.mp4, a 1.5 s b.mp4 and a subtitle file a.srt. */
	static File videoFolder(String subtitle, String charset) throws Exception {
		// The folder holds only these files, so a play list built from it has two videos.
		File folder = new File(Environment.getExternalStorageDirectory(), "Movies");
		folder.mkdirs();
		Files.copy(new File("stubs/server-data/media/Private/Clip 01.mp4").toPath(), new File(folder, "a.mp4").toPath());
		Files.copy(new File("src/test/data/clip.mp4").toPath(), new File(folder, "b.mp4").toPath());
		// One cue over the first minute, encoded in the given charset, so the player must read it
		// with a matching setting.
		Files.write(new File(folder, "a.srt").toPath(), ("1\n00:00:00,000 --> 00:01:00,000\n" + subtitle + "\n").getBytes(charset));
		return folder;
	}

	/** Loads the external subtitle file through the player's settings and its subtitle dialog. */
	static void loadSubtitle(VideoPlayerActivity player, String name) throws Exception {
		shadowOf(player).clickMenuItem(R.id.action_play_setting);
		ListView subtitles = popupList(R.id.videosetting_subtitle_listview_id);
		// The last row of the subtitle list is the external subtitle entry.
		int last = subtitles.getAdapter().getCount() - 1;
		assertEquals(player.getString(R.string.video_external_subtitle), row(subtitles, last));
		subtitles.performItemClick(null, last, last);
		ListView files = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.external_subtitle_lv_id);
		// The dialog lists files once it has read the folder.
		assertTrue(AppStart.idleUntil(() -> files.getAdapter().getCount() > 0, 10000));
		Rows.click(files, name);
	}

	@Test
	public void localFilePlaysInTheSoftwareDecoderWithItsSubtitleAspectAndVolumeThenTheNextFile() throws Exception {
		File folder = videoFolder("Hello", "UTF-8");
		// Another app hands the file over.
		VideoPlayerActivity player = player(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(folder, "a.mp4"))));
		assertTrue(AppStart.idleUntil(() -> player.prepared, 15000));
		assertEquals(2, player.playListSize);
		// Switches to the software decoder, which reports the file's 60 s length.
		chooseDecoder(player, VideoView.CoreMediaPlayer);
		assertEquals(60000, player.videoView.getDuration());

		loadSubtitle(player, "a.srt");
		assertTrue(AppStart.idleUntil(() -> "Hello".equals(player.subtitleText.getText().toString()), 10000));

		// One tap of the size button moves to aspect mode 1, which the overlay names with the
		// original string.
		player.controllerBar.findViewById(R.id.videocontrollerplayerbar_screensize_id).performClick();
		assertEquals(player.getString(R.string.original), player.overlayInfo.getText().toString());
		assertEquals(1, player.videoView.getAspectMode());

		// Swiping up on the right half raises the volume.
		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// A 250 px upward drag.
		player.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 250, 400));
		player.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 255, 150));
		player.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 255, 150));
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);

		// Swiping right seeks forward.
		long start = player.videoView.getCurrentPosition();
		// A 100 px drag to the right must move playback more than 10 s ahead.
		player.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100, 400));
		player.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 200, 400));
		player.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 200, 400));
		assertTrue(player.videoView.getCurrentPosition() > start + 10000);

		// After a drag on the seek bar its time goes on.
		player.showControls();
		SeekBar bar = (SeekBar) player.controllerBar.findViewById(R.id.videocontrollerseekbarview_progress_id);
		// Tracking starts and stops with no change of progress, like a drag that ends where it
		// began.
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		TextView time = (TextView) player.controllerBar.findViewById(R.id.videocontrollerseekbarview_remainingtime_id);
		String shown = time.getText().toString();
		// The remaining time changes within 3 s, so playback goes on after the drag.
		assertTrue(AppStart.idleUntil(() -> !shown.equals(time.getText().toString()), 3000));

		// Forward to the end: auto-play goes on with the folder's next file.
		player.controllerBar.findViewById(R.id.videocontrollerplayerbar_go_id).performClick();
		player.controllerBar.findViewById(R.id.videocontrollerplayerbar_go_id).performClick();
		assertTrue(AppStart.idleUntil(() -> player.videoPath.endsWith("/b.mp4"), 15000));
		// Index 1 is b.mp4, the folder's second file.
		assertEquals(1, player.playIndex);
	}

	/**
	 * Picks the decoder in the player's settings (0 software, 1 hardware), which the player
	 * switches to at once and stores as the decode preference.
	 */
	static void chooseDecoder(VideoPlayerActivity player, int decoder) throws Exception {
		shadowOf(player).clickMenuItem(R.id.action_play_setting);
		popupList(R.id.videosetting_decoder_listview_id).performItemClick(null, decoder, decoder);
		assertTrue(AppStart.idleUntil(() -> player.videoView.getPlayerMode() == decoder && player.videoView.isPlaying(), 15000));
		// Stored under decode as the same number as the player mode.
		assertEquals(decoder, player.getSharedPreferences("renterix.me.pre", 0).getInt("decode", -1));
		// The settings close by themselves a second later.
		assertTrue(AppStart.idleUntil(() -> !player.touchController.isShowing(), 5000));
	}

	@Test
	public void typedUrlAndShareUrlPlayInTheDecoderOfThePreference() throws Exception {
		// No port given; the URL below reads it back from the server.
		server = LibraryServer.start();
		UpnpMediaServer upnp = new UpnpMediaServer(new File("stubs/server-data/media"));
		// The device's decoder: Robolectric's MediaPlayer, which takes any source as a 30 s video.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		try {
			MainActivity main = AppStart.start();
			String collect = main.getString(R.string.network_media_collection);
			Rows.click(homeServers(main, collect), collect);
			Activity collection = Robolectric.buildActivity(FragmentManagerActivity.class, shadowOf(main).getNextStartedActivity())
					.setup().get();
			String url = "http://127.0.0.1:" + server.getPort() + "/file/Movies/Blue%20Harbor.mp4";
			((EditText) collection.findViewById(R.id.net_media_et_id)).setText(url);
			collection.findViewById(R.id.net_media_button_id).performClick();
			VideoPlayerActivity typed = player(shadowOf(collection).getNextStartedActivity());
			assertTrue(AppStart.idleUntil(() -> typed.prepared, 15000));
			// videoPath holds the decoded URL, with a space where the URL has %20.
			assertEquals(Uri.decode(url), typed.videoPath);
			// The native player reads the stream (a 6120 s movie); the hardware decoder takes it over.
			assertEquals(6120000, typed.videoView.getDuration());
			chooseDecoder(typed, VideoView.DefaultMediaPlayer);
			assertEquals(30000, typed.videoView.getDuration());
			// Forward to the end: a video without a list closes the player.
			typed.controllerBar.findViewById(R.id.videocontrollerplayerbar_go_id).performClick();
			// With no list, reaching the end finishes the activity.
			assertTrue(AppStart.idleUntil(typed::isFinishing, 15000));

			// A video of a UPnP share plays from its URL in the decoder now stored.
			VideoPlayerActivity shared = player(shareFile(main, "Stand-in media server (media)", "Movies", "Desert Wind.mp4"));
			assertTrue(AppStart.idleUntil(() -> shared.prepared, 15000));
			// The play type asserted for a file of a UPnP share.
			assertEquals(6, shared.playType);
			assertTrue(shared.videoPath.endsWith("/Movies/Desert Wind.mp4"));
			assertEquals(VideoView.DefaultMediaPlayer, shared.videoView.getPlayerMode());
			assertEquals(30000, shared.videoView.getDuration());
		} finally {
			// The UPnP server stops even when an assertion fails.
			upnp.stop();
		}
	}

	/**
	 * The main screen's home servers tab (its UPnP search bound to the app's UPnP service), once it
	 * shows the row.
	 */
	static AbsListView homeServers(MainActivity main, String row) throws Exception {
		// Robolectric builds the service and its binder is registered, so a bindService from the
		// tab connects to it.
		BrowserUpnpService upnp = Robolectric.setupService(BrowserUpnpService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), BrowserUpnpService.class), upnp.onBind(null));
		((ViewPager) main.findViewById(R.id.vpager_id)).setCurrentItem(4);
		// Tab 4 is the home servers tab.
		return Rows.await(main.findViewById(R.id.pullToRefreshListView), row);
	}

	/** Opens the source on the home servers tab, goes down the path and taps its file. */
	static Intent shareFile(MainActivity main, String source, String... path) throws Exception {
		Rows.click(homeServers(main, source), source);
		Activity share = Robolectric.buildActivity(ServerFileListActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		for (String name : path) {
			// The row of that folder, or of that file with its size.
			AbsListView files = Rows.await(share, "\n" + name + (name.contains(".") ? " | " : "\n"));
			// An exact folder row is looked up first; if there is none, the file row followed by
			// its size.
			int row = Arrays.asList(Rows.texts(files).split("\n")).indexOf(name);
			row = row < 0 ? Rows.find(files, name + " | ") : row;
			files.performItemClick(null, row, row);
		}
		// The intent the last file tap started, for the test to hand to player.
		return shadowOf(share).getNextStartedActivity();
	}

	/** The app's error dialog is shown, and its OK ends the player. */
	static void assertLeavesThroughErrorDialog(VideoPlayerActivity player) throws Exception {
		assertTrue(AppStart.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000));
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(player.getString(R.string.unavailable_videoplay), shadowOf(error).getMessage());
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppStart.idleUntil(player::isFinishing, 5000));
	}

	@Test
	public void missingFileGetsTheErrorDialog() throws Exception {
		assertLeavesThroughErrorDialog(player(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(videoFolder("Hello", "UTF-8"), "gone.mp4")))));
	}

	/** A touch event of one finger or more at the given x, y pairs. */
	static MotionEvent fingers(int action, float... xy) {
		// xy holds x, y pairs, so n values give n / 2 pointers and an odd last value is ignored;
		// for example 50, 300, 150, 300 gives two fingers.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < properties.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids run 0 to n - 1 in order.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down and event time 0, meta state 0, precision 1 and 1, and zero for device, edge flags,
		// source and flags.
		return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Picks a row of one of the subtitle screen's lists (typeface, style, colour). */
	static void choose(Activity look, int button, int row) {
		look.findViewById(button).performClick();
		// Every list on the subtitle screen uses the same popup list id.
		popupList(R.id.subsetting_poplistview).performItemClick(null, row, row);
	}

	@Test
	public void subtitleLookAndCharsetChosenInTheSettingsReachThePlayer() throws Exception {
		MainActivity main = AppStart.start();
		shadowOf(main).clickMenuItem(R.id.menu_setting);
		Activity settings = Robolectric.buildActivity(FragmentManagerActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		settings.findViewById(R.id.sub_setting_ll).performClick();
		Activity look = Robolectric.buildActivity(SubSettingActivity.class, shadowOf(settings).getNextStartedActivity())
				.setup().get();
		// Typeface row 3 and style row 1 give the serif bold face asserted at the end; colour row
		// 1 gives the colour asserted there.
		choose(look, R.id.sub_setting_typeface, 3);
		choose(look, R.id.sub_setting_font, 1);
		choose(look, R.id.sub_setting_color, 1);
		// Dragging the sample up sets the position, spreading two fingers the size.
		View sample = look.findViewById(R.id.sub_setting_textview);
		// A 100 px upward drag moves the sample.
		sample.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100, 400));
		sample.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 100, 300));
		sample.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 100, 300));
		// A second finger goes down; its index 1 is shifted into the action's pointer-index bits.
		sample.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 300, 150, 300));
		// The two fingers, 100 px apart, spread to 120 px here and close to 110 px in the next
		// move.
		sample.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 40, 300, 160, 300));
		// Closing them a little shrinks it again.
		sample.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 45, 300, 155, 300));
		// Read after the drags; the player must use this value as the subtitle's bottom margin.
		int bottom = PreferenceManager.getDefaultSharedPreferences(look).getInt("subtitlebottom", 0);
		assertTrue(bottom > 0);

		settings.findViewById(R.id.sub_setting_code_ll).performClick();
		Activity charsets = Robolectric.buildActivity(CharChooseActivtiy.class, shadowOf(settings).getNextStartedActivity())
				.setup().get();
		ListView names = (ListView) charsets.findViewById(R.id.encode_chooselistview);
		// The charset picked here must read the windows-1250 file written below.
		Rows.click(names, "Central Europe (Windows)");

		// The player shows a subtitle file in that charset with that look.
		String text = "\u0160\u0165astn\u00e1 cesta";
		File folder = videoFolder(text, "windows-1250");
		VideoPlayerActivity player = player(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(folder, "a.mp4"))));
		assertTrue(AppStart.idleUntil(() -> player.prepared, 15000));
		loadSubtitle(player, "a.srt");
		TextView subtitle = player.subtitleText;
		assertTrue(AppStart.idleUntil(() -> text.equals(subtitle.getText().toString()), 10000));
		assertEquals(Typeface.create(Typeface.SERIF, Typeface.BOLD), subtitle.getTypeface());
		assertEquals(0xffffff00, subtitle.getCurrentTextColor());
		// 22 sp turned into pixels for the player's display, within 0.01.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22f, player.getResources().getDisplayMetrics()),
				subtitle.getTextSize(), 0.01f);
		assertEquals(bottom, ((RelativeLayout.LayoutParams) subtitle.getLayoutParams()).bottomMargin);
	}
}
