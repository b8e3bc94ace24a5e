package cn.pellador.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * CorePlayer's events reach its listeners through the native player's stand-in (stubs/native),
 * playing src/test/data/clip.mp4: an MP4 header of 1500 ms at 320x240, and no frames.
 */
@RunWith(RobolectricTestRunner.class)
public class CorePlayerTest {
    private final List<String> events = new ArrayList<>();

    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 250 && !events.contains(event); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playsPausesSeeksAndCompletes() throws Exception {
        AbsMediaPlayer player = AbsMediaPlayer.getMediaPlayer(false, null);
        player.setOnStartListener((mp, path) -> events.add("start " + mp.getVideoWidth() + "x" + mp.getVideoHeight()));
        player.setOnPauseListener((mp, type, status) -> events.add("pause"));
        player.setOnResumeListener(mp -> events.add("resume"));
        player.setOnCompletionListener(mp -> events.add("complete " + mp.getCurrentPosition()));
        player.setDataSource(RuntimeEnvironment.getApplication(), new File("src/test/data/clip.mp4").getAbsolutePath(), 200);
        player.replay();
        waitFor("start 320x240");
        assertEquals(1500, player.getDuration());

        player.pause();
        waitFor("pause");
        long paused = player.getCurrentPosition();
        Thread.sleep(100);
        assertFalse(player.isPlaying());
        assertEquals(paused, player.getCurrentPosition());

        player.start();
        player.seekTo(1400);
        waitFor("complete 1500");
        assertEquals("[start 320x240, pause, resume, complete 1500]", events.toString());
        player.release();
    }
}
