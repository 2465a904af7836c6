/*
 * Static helpers for fetching text over HTTP, reading the display size and orientation, getting
 * the app version name, and offering a cast popup. getText calls fetch directly off the main
 * thread, and on the main thread it runs fetch on a short-lived thread that the caller waits for.
 * showQueuePopup hands "play now" to AppController.loadQueue and "add to queue" to the session's
 * RemoteMediaClient, and PLAY_NOW and ADD_TO_QUEUE are the menu item ids its click listener tells
 * apart.
 */
package de.talretor.erf.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import de.talretor.erf.AppController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class Utils {

    /**
     * When true, caught exceptions are printed.
     */
    public static final boolean DEBUG = false;

    /**
     * Menu item ids for the popup. They only need to differ from each other.
     */
    private static final int PLAY_NOW = 1;
    private static final int ADD_TO_QUEUE = 2;

    /**
     * Returns the body of a GET request to url, read as UTF-8. Any answer but 200 throws. Android
     * allows no network access on the main thread, so a call from there waits for a worker thread.
     */
    public static String getText(final String url, Context context) throws IOException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread, for example inside a loader's background work, fetch runs
            // directly on the calling thread.
            return fetch(url);
        }
        // On the main thread fetch runs on a new thread, and get() blocks the caller until it has
        // finished or failed.
        FutureTask<String> task = new FutureTask<>(() -> fetch(url));
        new Thread(task).start();
        try {
            return task.get();
        } catch (InterruptedException | ExecutionException e) {
            // An interruption or any failure inside fetch, including its own IOException wrapped
            // in ExecutionException, comes out as an IOException that keeps the cause.
            throw new IOException("Failed to load " + url, e);
        }
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Allows 10 seconds each for connecting and reading, and a timeout surfaces as an
        // IOException.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // Any code other than 200, including other 2xx codes such as 204, throws with the code
            // and URL in the message.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads in 8 KB chunks until -1. The whole body is decoded as UTF-8 only at the
                // end, so a multi-byte character split across two chunks still decodes correctly.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Runs on the error paths as well, including the non-200 throw.
            conn.disconnect();
        }
    }

    /**
     * The display's size in pixels: with real true the whole display, else the part apps may use.
     */
    public static Point getDisplaySize(Context context, boolean real) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (real) {
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            wm.getDefaultDisplay().getSize(size);
        }
        return size;
    }

    public static boolean isOrientationPortrait(Context context) {
        // True only for portrait; landscape and an undefined orientation both give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The versionName of the manifest, or "" when the package can't be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Offers to play the clip on the cast device now, or to add it to the end of its queue. Without
     * a connected cast session it only says so.
     */
    public static void showQueuePopup(final Context context, View view, final MediaInfo mediaInfo) {
        final CastSession castSession = CastContext.getSharedInstance(context).getSessionManager()
                .getCurrentCastSession();
        // A missing session and one that is not connected both get the toast, and no menu is
        // shown.
        if (castSession == null || !castSession.isConnected()) {
            Toast.makeText(context, "Keine Verbindung zu einem Cast-Gerät.", Toast.LENGTH_SHORT).show();
            return;
        }
        PopupMenu popup = new PopupMenu(context, view);
        popup.getMenu().add(Menu.NONE, PLAY_NOW, Menu.NONE, "Jetzt abspielen");
        popup.getMenu().add(Menu.NONE, ADD_TO_QUEUE, Menu.NONE, "Zur Warteschlange hinzufügen");
        popup.setOnMenuItemClickListener(item -> {
            // The queue item is built when an entry is chosen, with autoplay on and
            // AppController.PRELOAD_TIME_S as its preload time, and both choices use it.
            MediaQueueItem queueItem = new MediaQueueItem.Builder(mediaInfo).setAutoplay(true)
                    .setPreloadTime(AppController.PRELOAD_TIME_S).build();
            if (item.getItemId() == PLAY_NOW) {
                // Play now loads a queue that contains only this item.
                AppController.getInstance().loadQueue(new MediaQueueItem[]{queueItem},
                        AppController.PRELOAD_TIME_S);
            } else {
                // Appends through the session captured when the popup opened. The result is not
                // awaited.
                castSession.getRemoteMediaClient().queueAppendItem(queueItem, null);
            }
            // Returning true marks the click as handled.
            return true;
        });
        popup.show();
    }
}
