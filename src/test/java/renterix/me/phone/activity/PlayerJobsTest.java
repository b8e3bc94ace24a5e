package renterix.me.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import renterix.me.lib.view.VideoView;
import renterix.me.phone.AppStart;
import renterix.me.phone.adapter.ItemListAdapter;
import renterix.me.phone.fragment.LibraryServer;

/**
 * Jobs 9, 10 and 11: the player, started from the app's screens (or by another app's ACTION_VIEW)
 * and driven through its own controls. Server streams come from the stand-in media server (its
 * commands on port 31040, the port the app names), software decoding from the native player's
 * stand-in, hardware decoding from Robolectric's MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
	private MediaServer server;

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	/** Starts the player as Android does and gives it its surface. */
	static VideoPlayerActivity player(Intent intent) {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.video_player_activity_videoview_id);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return player;
	}

	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** A list of the popup window last shown. */
	static ListView popupList(int id) {
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(id);
	}

	static String row(ListView list, int i) {
		return AppStart.texts(list.getAdapter().getView(i, null, list));
	}

	static int rowOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (row(list, i).startsWith(text)) {
				return i;
			}
		}
		throw new AssertionError(text + " not in the list");
	}

	/** The detail page of the movie titled so on the movies tab, scrolled to its end (24 movies). */
	static MovieDetailActivity movieDetail(MainActivity main, String title) throws Exception {
		ListView movies = (ListView) main.getFragment(0).getView().findViewById(R.id.video_lv_id);
		assertTrue(AppStart.idleUntil(() -> movies.getAdapter() != null && movies.getAdapter().getCount() > 20, 30000));
		movies.setSelection(20);
		movies.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		movies.layout(0, 0, 480, 800);
		assertTrue(AppStart.idleUntil(() -> movies.getFooterViewsCount() == 0, 30000));
		int i = rowOf(movies, title);
		movies.performItemClick(null, i, i);
		return Robolectric.buildActivity(MovieDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** A stand-in server's JSON-RPC answer, through the app's own connection. */
	static JsonNode rpc(String method, String params) throws Exception {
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
		assertTrue(AppStart.idleUntil(() -> player.prepared, 15000));
		// GetPlayUrl's stream, played from the stored resume point (1830 s).
		String prefix = "http://127.0.0.1:" + server.getPort() + "/stream/";
		assertEquals(prefix + "channel1/Blue Harbor.mp4", player.videoPath);
		assertTrue(player.videoView.getCurrentPosition() >= 1830000);

		shadowOf(player).clickMenuItem(R.id.action_play_video_quality_id);
		ListView qualities = popupList(R.id.quality_listview_id);
		qualities.performItemClick(null, 2, 2);
		assertTrue(AppStart.idleUntil(() -> player.prepared && player.videoPath.contains("channel2"), 15000));
		assertEquals("hd", player.getSharedPreferences("renterix.me.pre", 0).getString("quality.other", null));
		assertTrue(player.videoView.getCurrentPosition() >= 1830000);

		shadowOf(player).clickMenuItem(R.id.action_play_setting);
		ListView audio = popupList(R.id.videosetting_audio_listview_id);
		ListView subtitles = popupList(R.id.videosetting_subtitle_listview_id);
		assertTrue(AppStart.idleUntil(() -> audio.getAdapter().getCount() == 3 && subtitles.getAdapter().getCount() == 3, 15000));
		assertEquals("English | Spanish | Director commentary", row(audio, 0) + " | " + row(audio, 1) + " | " + row(audio, 2));
		assertEquals("Blue Harbor.srt", row(subtitles, 1));
		audio.performItemClick(null, 1, 1);
		subtitles.performItemClick(null, 0, 0);
		AppStart.idleUntil(() -> false, 1000);
		assertNull(ShadowToast.getTextOfLatestToast());
		shadowOf(player).clickMenuItem(R.id.action_play_setting);
		assertEquals(1, ((ItemListAdapter<?>) popupList(R.id.videosetting_audio_listview_id).getAdapter()).getSelectedPosition());

		long left = player.videoView.getCurrentPosition() / 1000;
		back(player);
		assertTrue(player.isFinishing());
		// StopChannel ends the stream; SetVideoResume and SetLastPlayed reach the library.
		assertTrue(AppStart.idleUntil(() -> {
			try {
				return ((HttpURLConnection) new URL(prefix + "channel2/Blue%20Harbor.mp4").openConnection()).getResponseCode() == 404;
			} catch (Exception e) {
				return false;
			}
		}, 15000));
		JsonNode movie = rpc("VideoLibrary.GetMovieDetails", "{\"movieid\":1}").get("moviedetails");
		assertEquals(left, movie.get("resume").get("position").getLongValue());
		assertTrue(movie.get("lastplayed").getTextValue().startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
	}

	/** The list of the main screen's tab, once it shows more than min rows. */
	static ListView tab(MainActivity main, int tab, int min) throws Exception {
		((ViewPager) main.findViewById(R.id.vpager_id)).setCurrentItem(tab);
		ListView list = (ListView) main.getFragment(tab).getView().findViewById(R.id.video_lv_id);
		assertTrue(AppStart.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > min, 30000));
		return list;
	}

	@Test
	public void episodesShowsAndPrivateVideosStreamWithTheirLists() throws Exception {
		server = LibraryServer.start(31040);
		MainActivity main = AppStart.start();
		ListView shows = tab(main, 1, 2);
		int show = rowOf(shows, "Harbor Street");
		shows.performItemClick(null, show, show);
		MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		ViewGroup seasons = (ViewGroup) detail.findViewById(R.id.video_info_add_horizontal_view);
		assertTrue(AppStart.idleUntil(() -> seasons.getChildCount() == 2, 30000));
		detail.findViewById(R.id.season).performClick();
		seasons.getChildAt(0).performClick();
		((GridView) detail.findViewById(R.id.video_info_gridview)).performItemClick(null, 1, 1);
		VideoPlayerActivity episode = player(shadowOf(detail).getNextStartedActivity());
		assertTrue(AppStart.idleUntil(() -> episode.prepared, 15000));
		assertTrue(episode.videoPath.endsWith("/Harbor Street S01E02.mp4"));
		assertTrue(episode.videoView.getCurrentPosition() >= 300000);
		assertEquals(1, episode.playIndex);
		assertEquals(4, episode.playListSize);
		back(episode);

		// A show's quick play: its episodes from GetEpisodes, the first one playing.
		shows.getAdapter().getView(show, null, shows).findViewById(R.id.info_iv_id).performClick();
		VideoPlayerActivity quick = player(shadowOf(main).getNextStartedActivity());
		assertTrue(AppStart.idleUntil(() -> quick.prepared, 15000));
		assertTrue(quick.videoPath.endsWith("/Harbor Street S01E01.mp4"));
		assertEquals(4, quick.playListSize);
		back(quick);

		ListView privates = tab(main, 2, 2);
		privates.performItemClick(null, 2, 2);
		VideoPlayerActivity clip = player(shadowOf(main).getNextStartedActivity());
		assertTrue(AppStart.idleUntil(() -> clip.prepared, 15000));
		assertTrue(clip.videoPath.endsWith("/" + row(privates, 2) + ".mp4"));
		assertEquals(2, clip.playIndex);
		back(clip);
	}

	@Test
	public void discPlaysItsPlaylistAndAFailedPlayUrlEndsInTheErrorDialog() throws Exception {
		server = LibraryServer.start(31040);
		MainActivity main = AppStart.start();
		main.getSharedPreferences("renterix.me.pre", 0).edit().putString("quality.iso", "fullhd").commit();
		MovieDetailActivity detail = movieDetail(main, "Harbor Concert");
		detail.findViewById(R.id.video_info_play_id).performClick();
		// The disc's titles from GetMetaFromPath, the main movie first.
		ListView titles = (ListView) AppStart.openList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView());
		assertTrue(AppStart.idleUntil(() -> titles.getAdapter().getCount() == 2, 15000));
		titles.performItemClick(null, 0, 0);
		VideoPlayerActivity disc = player(shadowOf(detail).getNextStartedActivity());
		assertTrue(AppStart.idleUntil(() -> disc.prepared, 15000));
		assertEquals(4, disc.playType);
		assertEquals("fullhd", disc.quality);
		assertTrue(disc.videoPath.endsWith("/00000.m2ts"));
		back(disc);

		// Echo Valley's file is not on the server: GetPlayUrl fails.
		detail = movieDetail(main, "Echo Valley");
		detail.findViewById(R.id.video_info_play_id).performClick();
		VideoPlayerActivity missing = player(shadowOf(detail).getNextStartedActivity());
		assertTrue(AppStart.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000));
		Dialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(missing.getString(R.string.unavailable_videoplay), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		((android.app.AlertDialog) error).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppStart.idleUntil(missing::isFinishing, 5000));
	}
}
