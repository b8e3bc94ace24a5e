package renterix.me.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.a.a_2;
import mediaserver.MediaServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.loader.BitmapCallback;
import renterix.me.lib.loader.MemCacheThread;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.Picture;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.MovieCallback;
import renterix.me.lib.util.SessionManager;

/**
 * The server's movies through LoaderFactory's movie loader, against the stand-in media server on
 * 127.0.0.1: results and errors come back through a listener that, as the browse controllers do,
 * posts them to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderFactoryTest {
    private static MediaServer server;

    private final Context app = RuntimeEnvironment.getApplication();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Exception> errors = new ArrayList<Exception>();
    private final LoadCallback listener = new LoadCallback() {
        @Override
        public void onLoaded(final BitmapCallback callback, final Bitmap bitmap, final String tag) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoaded(bitmap, tag);
                }
            });
        }

        @Override
        public void onError(final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    errors.add(e);
                }
            });
        }

        @Override
        public void onTask(Runnable task) {
            main.post(task);
        }
    };

    /** Records the page and whether it arrived on the main thread. */
    private static final class Page extends Callback<a_2> {
        boolean done;
        boolean onMain;

        @Override
        public void run() {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MediaServer();
        server.start("127.0.0.1", 0, 0, null, null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        DeviceInfo device = new DeviceInfo(null, "Den", null, null, "127.0.0.1", server.getPort(), null,
                "RenteRixMe", null, null);
        SessionManager.getInstance().setPrimaryServer(device);
        ClientFactory.applyConfig(device);
    }

    private Page query(Bundle filter, int start, int end) throws InterruptedException {
        Page page = new Page();
        MovieCallback loader = LoaderFactory.movieLoader(app, listener);
        loader.onMovieQuery(page, filter, start, end);
        for (int i = 0; i < 200 && !page.done; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void pageOfMoviesReachesItsCallbackOnTheMainThread() throws Exception {
        Page page = query(null, 0, 4);

        assertTrue(page.onMain);
        assertEquals(0, page.value.a);
        assertEquals(4, page.value.b);
        assertEquals(24, page.value.c);
        assertEquals(4, page.value.d.size());
        assertEquals("Velvet Night", page.value.d.get(0).title);
        assertEquals("Salt Flats", page.value.d.get(3).title);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void filterBundleNarrowsAndSortsThePage() throws Exception {
        Bundle filter = new Bundle();
        filter.putString("genre", "Drama");
        filter.putInt("sort", 1);
        filter.putInt("order", 0);

        Page page = query(filter, 0, 20);

        assertEquals(3, page.value.c);
        assertEquals("Desert Wind", page.value.d.get(0).title);
        assertEquals("Blue Harbor", page.value.d.get(1).title);
        assertEquals("The Last Orchard", page.value.d.get(2).title);
    }

    @Test
    public void lostConnectionReachesTheCallerAsDisconnectException() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        Page page = query(null, 0, 4);

        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof DisconnectException);
        assertNull(page.value.d);
    }

    @Test
    public void posterComesFromTheServerToItsBitmapCallbackAndIsCached() throws Exception {
        final Bitmap[] poster = new Bitmap[1];
        final boolean[] onMain = new boolean[1];
        Picture picture = new Picture("vidonme_video", "D:\\Media\\Movies\\Blue Harbor.png", 0);

        LoaderFactory.movieLoader(app, listener).onImageLoad(new BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap, String tag) {
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                poster[0] = bitmap;
            }
        }, picture, Robolectric.buildActivity(Activity.class).setup().get(), "vidonme_video", "D:\\Media\\Movies\\Blue Harbor.png");
        for (int i = 0; i < 200 && poster[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(poster[0]);
        assertTrue(onMain[0]);
        assertTrue(MemCacheThread.isCached(picture));
    }
}
