/*
 * Drives StartActivity through TestSupport against the local content API. Each test starts the
 * app, opens one section by its drawer title and then checks that section's views, or the window
 * around them. setUp makes sure a server runs and clears static app state left by earlier tests.
 * tearDown puts the shipped catalog back, because the live-stream failure test serves an edited
 * copy. The analytics test reads hits from the shared Tracker and compares counts taken before and
 * after each change of the checkbox, since hits from earlier screens stay in the list.
 */
package de.talretor.erf;

import static de.talretor.erf.TestSupport.openFromDrawer;
import static de.talretor.erf.TestSupport.section;
import static de.talretor.erf.TestSupport.text;
import static de.talretor.erf.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.VideoView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.analytics.Tracker;

import de.talretor.erf.Search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 9 to 11: the live stream, the settings' analytics opt-in and the info pages, each opened
 * through the drawer of StartActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    @Before
    public void setUp() throws Exception {
        // Only the first test starts a server here; every later test finds the one the previous
        // tearDown started.
        TestSupport.startApi();
        TestSupport.resetApp();
    }

    @After
    public void tearDown() throws Exception {
        // Restarts even after tests that served the shipped catalog, so an edited catalog never
        // reaches the next test; the server stays running after the last test.
        TestSupport.startApi(TestSupport.CATALOG);
    }

    @Test
    public void settingsStoreTheAnalyticsChoiceAndScreensSendHitsOnlyWithIt() {
        ActivityController<StartActivity> controller = TestSupport.startApp();
        Tracker tracker = AppController.getInstance().getDefaultTracker();
        openFromDrawer(controller.get(), "Einstellungen");
        CheckBox box = section(controller.get(), "Einstellungen").findViewById(R.id.stats_checkbox);
        // resetApp does not touch preferences, so an unchecked box relies on Robolectric giving
        // each test fresh shared preferences.
        assertFalse(box.isChecked());
        // Set up while the opt-in is still off; it is resumed only after the click below.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Bibel")).setup();

        // Each preference is read with the opposite default (false here, true after the second
        // click), so a value that was never written fails the assertion.
        box.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())
                .getBoolean("stats_analytics", false));
        // Hits already in the list are counted so that only hits from the next resume are
        // searched.
        int before = tracker.getSentHits().size();
        controller.pause().resume();
        // With 3 hits sent before, skip(3) leaves only the new ones, and one of them must carry
        // "Page : Startseite" under "&cd", where the stub Tracker puts the screen name.
        assertTrue(tracker.getSentHits().stream().skip(before)
                .anyMatch(hit -> "Page : Startseite".equals(hit.get("&cd"))));
        // The search screen, made before the choice, sends its hit too.
        search.pause().resume();
        // Only the newest hit is checked, so it must come from this resume and not from Home's
        // earlier one.
        assertEquals("Page : Suche", tracker.getSentHits().get(tracker.getSentHits().size() - 1).get("&cd"));

        box.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())
                .getBoolean("stats_analytics", true));
        before = tracker.getSentHits().size();
        controller.pause().resume();
        // With the opt-in off, resuming Home must leave the count unchanged, not merely send a
        // different screen.
        assertEquals(before, tracker.getSentHits().size());
    }

    @Test
    public void infoPageShowsTheApisPageForItsUrl() {
        StartActivity activity = TestSupport.startApp().get();
        openFromDrawer(activity, "Impressum");

        // The headline belongs to the activity's toolbar, not to the section's view, so it is read
        // from the decor view.
        assertEquals("Impressum", text(activity.getWindow().getDecorView(), R.id.toolBarHeadline));
        WebView page = section(activity, "Impressum").findViewById(R.id.freetext);
        // Robolectric's WebView shadow records the URL rather than loading it, so this compares
        // the exact address, query parameters included.
        assertEquals("https://api.videoportal.example/smart-tv/impressum?platform=android&version=1.0",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void liveStreamShowsTheLiveClipAndPlaysItsStream() {
        StartActivity activity = TestSupport.startApp().get();
        openFromDrawer(activity, "Live");
        View live = section(activity, "Live");
        // The live clip arrives after the section opens, so the test waits for a non-empty title
        // before comparing texts.
        waitFor(() -> text(live, R.id.live_title).length() > 0);
        assertEquals("Talretor TV live", text(live, R.id.live_title));
        assertEquals("Das laufende Programm von Talretor TV rund um die Uhr.", text(live, R.id.live_text));

        live.findViewById(R.id.play_circle).performClick();
        VideoView stream = live.findViewById(R.id.LivestreamView);
        assertEquals("https://api.media.example/media/live/erf-live.m3u8", shadowOf(stream).getVideoURIString());
        assertEquals(View.VISIBLE, live.findViewById(R.id.progressBar1).getVisibility());
        // The shadow VideoView does not prepare on its own, so the test calls the recorded
        // listener; passing null means the app's listener must not use its player argument.
        shadowOf(stream).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, live.findViewById(R.id.progressBar1).getVisibility());
        assertTrue(stream.isPlaying());
    }

    @Test
    public void liveStreamThatCannotBeLoadedSaysSoAndDoesNotPlay() throws Exception {
        // Serves a temporary copy without the catalog's top-level "live" key, replacing the server
        // from setUp.
        TestSupport.startApi(TestSupport.catalog(catalog -> catalog.remove("live")));
        StartActivity activity = TestSupport.startApp().get();
        openFromDrawer(activity, "Live");
        View live = section(activity, "Live");
        // Waits on the text field, because that is where the failure message is expected.
        waitFor(() -> text(live, R.id.live_text).length() > 0);
        assertEquals("Der Livestream ist zurzeit nicht verfügbar.", text(live, R.id.live_text));

        live.findViewById(R.id.play_circle).performClick();
        // A null URI shows the tap handed nothing to the player.
        assertNull(shadowOf((VideoView) live.findViewById(R.id.LivestreamView)).getVideoURIString());
    }
}
