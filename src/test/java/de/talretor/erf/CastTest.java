/*
 * Checks the cast flow. A launch intent carrying the join data must leave a connected session,
 * after which the toolbar's queue entry becomes visible and opens QueueListViewActivity. Clips are
 * queued through Utils.showQueuePopup by picking entries from the most recent popup. The queue
 * screen is then built from the intent the entry sent and compared with the device's MediaQueue.
 * Without a session, the popup is not shown and loadQueue starts none.
 */
package de.talretor.erf;

import static de.talretor.erf.TestSupport.row;
import static de.talretor.erf.TestSupport.rows;
import static de.talretor.erf.TestSupport.text;
import static de.talretor.erf.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.MediaQueue;

import de.talretor.erf.queue.ui.QueueListViewActivity;
import de.talretor.erf.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Job 12: the join intent starts a cast session, the queue entry and screen follow it, and the
 * queue popup and AppController.loadQueue send clips to the cast device.
 */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    /**
     * Promo clips fetched in setUp; the first two are queued in order, and titles are compared
     * against them.
     */
    private List<MediaInfo> clips;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        TestSupport.resetApp();
        clips = TestSupport.clips("https://api.videoportal.example/smart-tv/promo.json");
    }

    /**
     * Calls the click listener of the most recently shown popup directly with the item at that
     * position. Entry 0 is used for the first clip and entry 1 for the second; the queue screen
     * then lists the first as playing and the second as upcoming.
     */
    private static void choose(int entry) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(entry));
    }

    private static String title(MediaInfo media) {
        return media.getMetadata().getString(MediaMetadata.KEY_TITLE);
    }

    @Test
    public void joinIntentConnectsAndTheQueueScreenShowsWhatWasSent() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent join = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .setData(Uri.parse("https://castvideos.com/cast/join"));
        StartActivity activity = TestSupport.startApp(join).get();
        SessionManager sessions = CastContext.getSharedInstance(activity).getSessionManager();
        assertTrue(sessions.getCurrentCastSession().isConnected());

        MenuItem queueEntry = ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_show_queue);
        // The queue entry may become visible only after the session state reaches the toolbar, so
        // it is polled.
        waitFor(queueEntry::isVisible);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_show_queue));
        Intent queueScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(QueueListViewActivity.class.getName(), queueScreen.getComponent().getClassName());

        View anchor = activity.findViewById(R.id.tool_bar);
        Utils.showQueuePopup(activity, anchor, clips.get(0));
        choose(0);
        Utils.showQueuePopup(activity, anchor, clips.get(1));
        choose(1);

        View queue = Robolectric.buildActivity(QueueListViewActivity.class, queueScreen).setup().get()
                .getWindow().getDecorView();
        assertEquals(2, rows(queue, R.id.recycler_view));
        View playing = row(queue, R.id.recycler_view, 0);
        View upcoming = row(queue, R.id.recycler_view, 1);
        assertEquals(title(clips.get(0)), text(playing, R.id.textView));
        assertEquals(View.VISIBLE, playing.findViewById(R.id.controls).getVisibility());
        assertEquals(title(clips.get(1)), text(upcoming, R.id.textView));
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.controls_upcoming).getVisibility());

        // Stopping the upcoming item takes it off the device queue, leaving only the first clip,
        // which still carries AppController.PRELOAD_TIME_S. The screen is then polled until it
        // drops to one row.
        upcoming.findViewById(R.id.stop_upcoming).performClick();
        MediaQueue deviceQueue = sessions.getCurrentCastSession().getRemoteMediaClient().getMediaQueue();
        assertEquals(1, deviceQueue.getItemCount());
        assertEquals(title(clips.get(0)), title(deviceQueue.getItemAtIndex(0).getMedia()));
        assertEquals(AppController.PRELOAD_TIME_S, deviceQueue.getItemAtIndex(0).getPreloadTime(), 0);
        waitFor(() -> rows(queue, R.id.recycler_view) == 1);
    }

    @Test
    public void withoutASessionThePopupAndLoadQueueChangeNothing() {
        StartActivity activity = TestSupport.startApp().get();
        SessionManager sessions = CastContext.getSharedInstance(activity).getSessionManager();

        Utils.showQueuePopup(activity, activity.findViewById(R.id.tool_bar), clips.get(0));
        // With no session, no popup is built and a toast reports the missing connection instead.
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
        assertEquals("Keine Verbindung zu einem Cast-Gerät.", ShadowToast.getTextOfLatestToast());

        // loadQueue with no session must leave the session manager without a current cast session.
        AppController.getInstance().loadQueue(new MediaQueueItem[]{new MediaQueueItem.Builder(clips.get(0)).build()},
                AppController.PRELOAD_TIME_S);
        assertNull(sessions.getCurrentCastSession());
    }
}
