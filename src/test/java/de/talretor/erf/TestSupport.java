package de.talretor.erf;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;

import com.google.android.gms.cast.framework.CastContext;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.talretor.erf.browser.VideoProvider;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import stubserver.ContentApiServer;

/**
 * Shared by the tests: the content API's stand-in (stubs/server) on this machine, the app started
 * from its launcher intent, and waiting for the loaders while the main looper runs.
 */
public final class TestSupport {

    /**
     * These relative paths, like the key store's below, resolve against the working directory, so
     * the tests must run from the project root.
     */
    public static final Path CATALOG = Paths.get("stubs/server/catalog.json");
    /**
     * The running server, or null; only read and changed inside the synchronized methods.
     */
    private static ContentApiServer server;

    private TestSupport() {
    }

    /**
     * Serves the catalog on 127.0.0.1:443, where the API's host names point (see pom.xml).
     */
    public static synchronized void startApi(Path catalog) throws Exception {
        // Any running server is stopped first, because only one can bind port 443, so each call
        // restarts with the given catalog.
        stopApi();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/stub-server/server.p12")) {
            // The same password opens the store and, below, its private key.
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Only key managers are given; null trust managers and random make the context use the JVM
        // defaults.
        ssl.init(kmf.getKeyManagers(), null, null);
        server = ContentApiServer.start(catalog, new InetSocketAddress("127.0.0.1", 443), ssl);
    }

    public static synchronized void startApi() throws Exception {
        // Keeps a running server whatever catalog it serves; use startApi(Path) to force one.
        if (server == null) {
            startApi(CATALOG);
        }
    }

    public static synchronized void stopApi() {
        if (server != null) {
            server.stop();
            // Cleared so that a later startApi() starts a new server instead of keeping a stopped
            // one.
            server = null;
        }
    }

    /**
     * Sets up Picasso's provider, which Android would create from the manifest, and forgets what
     * an earlier test left in the app's static state: the saved list, the section shown last and
     * a cast session.
     */
    public static void resetApp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        AppController.getMerkList().clear();
        // activeFragment is static, hence the null target; if the field is renamed, every test's
        // setUp throws NoSuchFieldException.
        Field active = StartActivity.class.getDeclaredField("activeFragment");
        active.setAccessible(true);
        active.set(null, null);
        CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager().endCurrentSession(true);
    }

    /**
     * Runs the main looper until the condition holds; fails after 15 seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time. Each round advances the looper clock by 20 ms and then
        // sleeps 10 ms for real, so simulated time runs ahead of real time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // idleFor runs everything due on the main looper while moving its clock forward, so
            // delayed posts fire as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked only after a step, so even a condition that is already true costs one 20 ms
            // step; openFromDrawer uses this to run a single step.
            if (condition.getAsBoolean()) {
                return;
            }
            // A condition that comes true just past the deadline still passes, because it is
            // checked first; fail throws AssertionError, which ends the loop.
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
        // The launcher intent from the merged manifest; it is null if no activity declares
        // MAIN/LAUNCHER.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return startApp(launch);
    }

    public static ActivityController<StartActivity> startApp(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the views exist before
        // the wait begins.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, intent).setup();
        StartActivity activity = controller.get();
        waitFor(() -> {
            View progress = activity.findViewById(R.id.progress_indicator);
            // A null indicator means its layout is not inflated yet, so the wait goes on; Home
            // counts as loaded only once the indicator is GONE.
            return progress != null && progress.getVisibility() == View.GONE;
        });
        return controller;
    }

    /**
     * Taps the drawer entry with that title, as a user would.
     */
    public static void openFromDrawer(StartActivity activity, String name) {
        RecyclerView drawer = activity.findViewById(R.id.Navigation);
        // The drawer is a RecyclerView, and only its bound children are searched, so this waits
        // until the entry has been laid out.
        waitFor(() -> drawerEntry(drawer, name) != null);
        drawerEntry(drawer, name).performClick();
        // One looper step lets work posted by the click run before the caller looks the section
        // up.
        waitFor(() -> true);
    }

    private static View drawerEntry(RecyclerView drawer, String name) {
        if (name.equals("Home")) {
            // Home shows the logo instead of its title, second after LOGO.
            return drawer.getChildAt(1);
        }
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View entry = drawer.getChildAt(i);
            TextView title = entry.findViewById(R.id.nav_title);
            if (title == null) {
                // Entries carry their title under one of two ids, tried in this order.
                title = entry.findViewById(R.id.navitem_title);
            }
            // Exact, case-sensitive match on the shown text. The first match wins, and null means
            // no bound entry has it yet.
            if (name.equals(title.getText().toString())) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The view of the section that StartActivity added under that name.
     */
    public static View section(StartActivity activity, String name) {
        // A name with no fragment under that tag gives null here, so the call throws and the test
        // fails.
        return activity.getSupportFragmentManager().findFragmentByTag(name).getView();
    }

    /**
     * The laid-out row at that position, once the list shows it.
     */
    public static View row(View root, int recyclerViewId, int position) {
        RecyclerView list = root.findViewById(recyclerViewId);
        // Nothing scrolls the list, so asking for a row that is never laid out fails after the
        // wait's 15 seconds.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int rows(View root, int recyclerViewId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(recyclerViewId)).getAdapter();
        // 0 while no adapter is set; otherwise every item is counted, whether laid out or not.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public static String text(View root, int textViewId) {
        return ((TextView) root.findViewById(textViewId)).getText().toString();
    }

    /**
     * The clips at a url of the API, built by the app's VideoProvider.
     */
    public static List<MediaInfo> clips(String url) {
        return new VideoProvider(RuntimeEnvironment.getApplication()).buildMedia(url);
    }

    public static String clipId(MediaInfo media) {
        // Uses the first media track only.
        return media.getMediaTracks().get(0).getContentId();
    }

    /**
     * Writes a copy of the shipped catalog, changed by edit, to a temporary file.
     */
    public static Path catalog(Consumer<JSONObject> edit) throws Exception {
        JSONObject catalog = new JSONObject(new String(Files.readAllBytes(CATALOG), StandardCharsets.UTF_8));
        edit.accept(catalog);
        Path copy = Files.createTempFile("catalog", ".json");
        // The shipped file is never changed; each call writes a new temporary file, which is not
        // deleted here.
        Files.write(copy, catalog.toString().getBytes(StandardCharsets.UTF_8));
        return copy;
    }

    /**
     * What a new process would find: AppController reads the saved and rating lists again.
     */
    public static void restartProcessState() throws Exception {
        for (String name : new String[]{"merkList", "ratingList"}) {
            // Both fields are static, hence the null target; a field that no longer exists throws
            // NoSuchFieldException.
            Field list = AppController.class.getDeclaredField(name);
            list.setAccessible(true);
            list.set(null, null);
        }
        // onCreate runs again on the existing application object; no new one is created.
        AppController.getInstance().onCreate();
    }
}
