package de.talretor.erf;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.framework.CastContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stubserver.ContentApiServer;

/**
 * Shared by the tests: the content API's stand-in (stubs/server) on this machine, the app started
 * from its launcher intent, and waiting for the loaders while the main looper runs.
 */
public final class TestSupport {

    public static final Path CATALOG = Paths.get("stubs/server/catalog.json");
    private static ContentApiServer server;

    private TestSupport() {
    }

    /**
     * Serves the catalog on 127.0.0.1:443, where the API's host names point (see pom.xml).
     */
    public static synchronized void startApi(Path catalog) throws Exception {
        stopApi();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/stub-server/server.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = ContentApiServer.start(catalog, new InetSocketAddress("127.0.0.1", 443), ssl);
    }

    public static synchronized void startApi() throws Exception {
        if (server == null) {
            startApi(CATALOG);
        }
    }

    public static synchronized void stopApi() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Forgets what an earlier test left in the app's static state: the saved list, the section
     * shown last and a cast session.
     */
    public static void resetApp() throws Exception {
        AppController.getMerkList().clear();
        Field active = StartActivity.class.getDeclaredField("activeFragment");
        active.setAccessible(true);
        active.set(null, null);
        CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager().endCurrentSession(true);
    }

    /**
     * Runs the main looper until the condition holds; fails after 15 seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the app as the launcher does and waits until Home shows its loaded feed.
     */
    public static ActivityController<StartActivity> startApp() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return startApp(launch);
    }

    public static ActivityController<StartActivity> startApp(Intent intent) {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, intent).setup();
        StartActivity activity = controller.get();
        waitFor(() -> {
            View progress = activity.findViewById(R.id.progress_indicator);
            return progress != null && progress.getVisibility() == View.GONE;
        });
        return controller;
    }

    public static RecyclerView.Adapter<?> adapter(View root, int recyclerViewId) {
        return ((RecyclerView) root.findViewById(recyclerViewId)).getAdapter();
    }
}
