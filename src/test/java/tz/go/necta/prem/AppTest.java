package tz.go.necta.prem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;


import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import tz.go.necta.prem.db.DatabaseClient;
import tz.go.necta.prem.network.RetrofitClient;

/**
 * Base of the app's tests: a fresh stub server for each test, which RetrofitClient is pointed at
 * through prem.server.url and the photo address through prem.picture.url, and a fresh database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
        System.setProperty("prem.server.url", server.url());
        System.setProperty("prem.picture.url", "http://127.0.0.1:" + server.port() + "/prem_data/photos/");
        // On a device Retrofit hands callbacks to the main thread; on the JVM it would use OkHttp's.
        Field retrofit = RetrofitClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        Handler main = new Handler(Looper.getMainLooper());
        retrofit.set(null, RetrofitClient.getRetrofitInstance().newBuilder().callbackExecutor(main::post).build());
        app = RuntimeEnvironment.getApplication();
        // Robolectric doesn't start the manifest's providers; Picasso.get() needs this one.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        Field field = DatabaseClient.class.getDeclaredField("databaseClient");
        field.setAccessible(true);
        DatabaseClient client = (DatabaseClient) field.get(null);
        if (client != null) {
            client.getAppDatabase().close();
            field.set(null, null);
        }
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds. The app's clock
     * moves on with the wait, so that delayed messages (such as Picasso's batches) are delivered.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            Thread.sleep(20);
        }
    }
}
