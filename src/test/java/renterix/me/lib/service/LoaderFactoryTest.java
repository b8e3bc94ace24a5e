package renterix.me.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.a.MoviePage;
import mediaserver.MediaServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.loader.BitmapCallback;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.MovieCallback;
import renterix.me.lib.util.SessionManager;

/**
 * The server's movies through LoaderFactory's movie loader, against the stand-in media server on
 * 127.0.0.1, with no network: the error comes back through a listener that, as the browse
 * controllers do, posts it to the main thread. (The movie jobs' tests take its working paths.)
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderFactoryTest {
    private static MediaServer server;

    private final Context app = RuntimeEnvironment.getApplication();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Exception> errors = new ArrayList<Exception>();
    private final LoadCallback listener = new LoadCallback() {
        @Override
        public void onLoaded(BitmapCallback callback, Bitmap bitmap, String tag) {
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

    /** Records that the page arrived. */
    private static final class Page extends Callback<MoviePage> {
        boolean done;

        @Override
        public void run() {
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

    @Test
    public void lostConnectionReachesTheCallerAsDisconnectException() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        Page page = new Page();
        MovieCallback loader = LoaderFactory.movieLoader(app, listener);
        loader.onMovieQuery(page, null, 0, 4);
        for (int i = 0; i < 200 && !page.done; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof DisconnectException);
        assertNull(page.value.items);
    }
}
