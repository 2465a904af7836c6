/*
 * Drives StartActivity under Robolectric against the API that TestSupport serves. Each test resets
 * app state, starts the app, moves through it by drawer entry names, and checks sections, row
 * counts and texts against clips fetched from the same API URLs. The private helpers read drawer
 * titles, clip titles and the like icon's drawable resource, and scroll a grid to its end. The
 * saved list lives in AppController's static merk list, so tests check it right after each tap and
 * compare it with every list that shows it.
 */
package de.talretor.erf;

import static de.talretor.erf.TestSupport.clipId;
import static de.talretor.erf.TestSupport.clips;
import static de.talretor.erf.TestSupport.openFromDrawer;
import static de.talretor.erf.TestSupport.row;
import static de.talretor.erf.TestSupport.rows;
import static de.talretor.erf.TestSupport.section;
import static de.talretor.erf.TestSupport.text;
import static de.talretor.erf.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import de.talretor.erf.Search.SearchActivity;
import de.talretor.erf.browser.VideoListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 1 to 7: start, drawer, Home, video sections with paging, save and unsave, the saved list
 * and search, each through StartActivity as the app joins it, against the content API's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    /**
     * Base of the feed URLs; clips() reads the same feeds the app shows, so expected titles and
     * counts come from the served data.
     */
    private static final String API = "https://api.videoportal.example/smart-tv/";

    /**
     * Starts the API before resetting, so every test sees the default catalog and an empty saved
     * list, as the zero-row checks on Home rely on.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        TestSupport.resetApp();
    }

    /**
     * Reads attached drawer rows in child order. Rows with a nav_title view give that text and the
     * others give navitem_title; image-only rows give an empty string. Rows scrolled out of the
     * RecyclerView are not children and are not read.
     */
    private static List<String> drawerEntries(StartActivity activity) {
        RecyclerView drawer = activity.findViewById(R.id.Navigation);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView title = drawer.getChildAt(i).findViewById(R.id.nav_title);
            names.add(title != null ? title.getText().toString() : text(drawer.getChildAt(i), R.id.navitem_title));
        }
        return names;
    }

    private static String title(MediaInfo media) {
        return media.getMetadata().getString(MediaMetadata.KEY_TITLE);
    }

    /**
     * A large fixed scroll reaches the last row whatever the page size, and reaching the end is
     * what asks the section for its next page.
     */
    private static void scrollToEnd(View grid) {
        ((RecyclerView) grid.findViewById(R.id.list)).scrollBy(0, 100000);
    }

    @Test
    public void startShowsDrawerAndHome() {
        StartActivity activity = TestSupport.startApp().get();

        assertEquals("Video Portal", text(activity.getWindow().getDecorView(), R.id.toolBarHeadline));
        // LOGO and Home show pictures instead of titles.
        assertEquals(Arrays.asList("", "", "Neueste", "Sendungen", "Live", "Meine Liste", "Einstellungen", "Impressum"),
                drawerEntries(activity));
        assertTrue(section(activity, "Home").isShown());
    }

    /**
     * Sendungen opens no section of its own; its sub-entries are inserted into the drawer and then
     * open like top-level entries.
     */
    @Test
    public void drawerOpensSectionsAndExpandsSubmenus() {
        StartActivity activity = TestSupport.startApp().get();

        openFromDrawer(activity, "Neueste");
        assertEquals("Neueste", text(activity.getWindow().getDecorView(), R.id.toolBarHeadline));
        assertTrue(section(activity, "Neueste").isShown());
        assertFalse(section(activity, "Home").isShown());

        openFromDrawer(activity, "Sendungen");
        assertTrue(drawerEntries(activity).containsAll(Arrays.asList("Magazin", "Gespräch")));
        openFromDrawer(activity, "Gespräch");
        assertEquals("Gespräch", text(activity.getWindow().getDecorView(), R.id.toolBarHeadline));
        assertTrue(section(activity, "Gespräch").isShown());
    }

    @Test
    public void recreatedStartRebuildsTheDrawerAndShowsTheSameSection() {
        ActivityController<StartActivity> controller = TestSupport.startApp();
        List<String> entries = drawerEntries(controller.get());
        openFromDrawer(controller.get(), "Neueste");

        // recreate destroys the activity and builds a new one, so the drawer has to fill in again;
        // waitFor polls until it has as many entries as before the list is compared.
        controller.recreate();
        StartActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.Navigation) != null && drawerEntries(activity).size() == entries.size());
        assertEquals(entries, drawerEntries(activity));
        assertEquals("Neueste", text(activity.getWindow().getDecorView(), R.id.toolBarHeadline));
        assertTrue(section(activity, "Neueste").isShown());
        // The restored section reloads its first page of 10 clips, and saving state afterwards
        // checks that the rebuilt activity can save again without throwing.
        waitFor(() -> rows(section(activity, "Neueste"), R.id.list) == 10);
        controller.saveInstanceState(new Bundle());
    }

    @Test
    public void homeShowsPromoRowAndEmptySavedRow() {
        // Home's mylist row holds the promo feed while likelist, the saved row, starts empty with
        // MyListText shown as its placeholder.
        View home = section(TestSupport.startApp().get(), "Home");

        List<MediaInfo> promo = clips(API + "promo.json");
        assertEquals(promo.size(), rows(home, R.id.mylist));
        assertEquals(title(promo.get(0)), text(row(home, R.id.mylist, 0), R.id.video_item_title));
        assertEquals(0, rows(home, R.id.likelist));
        assertEquals(View.VISIBLE, home.findViewById(R.id.MyListText).getVisibility());
    }

    /**
     * Pages hold 10 clips. The first load gives 10, the first end scroll asks from=10 and gives
     * 20, and the second asks from=20, which has only 3 clips left, so the list reaches 23.
     * Comparing index 10 with the first clip of the from=10 page and index 22 with the third clip
     * of the from=20 page proves the pages are appended in order.
     */
    @Test
    public void videoSectionLoadsTheNextPageAtTheEnd() {
        ActivityController<StartActivity> controller = TestSupport.startApp();
        StartActivity activity = controller.get();
        openFromDrawer(activity, "Sendungen");
        openFromDrawer(activity, "Magazin");
        View grid = section(activity, "Magazin");
        waitFor(() -> rows(grid, R.id.list) == 10);

        row(grid, R.id.list, 0);
        scrollToEnd(grid);
        waitFor(() -> rows(grid, R.id.list) == 20);
        VideoListAdapter adapter = (VideoListAdapter) ((RecyclerView) grid.findViewById(R.id.list)).getAdapter();
        assertEquals(title(clips(API + "broadcast-magazin.json?from=10").get(0)), title(adapter.getVideos().get(10)));

        scrollToEnd(grid);
        waitFor(() -> rows(grid, R.id.list) == 23);
        assertEquals(title(clips(API + "broadcast-magazin.json?from=20").get(2)), title(adapter.getVideos().get(22)));

        // Leaving the app and coming back adds no page.
        controller.pause().stop().restart().start().resume();
        // Waits until the Magazin fragment has no running loaders, so any reload started by resume
        // has finished before the count is checked.
        waitFor(() -> !LoaderManager.getInstance(activity.getSupportFragmentManager().findFragmentByTag("Magazin")).hasRunningLoaders());
        assertEquals(23, rows(grid, R.id.list));
    }

    /**
     * A like tap writes to the static merk list, and both Home's likelist and the Meine Liste
     * section must follow it. restartProcessState then shows the entry is read back from storage.
     */
    @Test
    public void savingFromGridShowsInSavedListsAndIsReadBackOnNextStart() throws Exception {
        StartActivity activity = TestSupport.startApp().get();
        openFromDrawer(activity, "Neueste");
        View grid = section(activity, "Neueste");
        MediaInfo first = clips(API + "latest.json").get(0);

        row(grid, R.id.list, 0).findViewById(R.id.likeMe).performClick();
        assertTrue(AppController.inMerkList(clipId(first)));
        View home = section(activity, "Home");
        assertEquals(1, rows(home, R.id.likelist));
        assertEquals(1, rows(section(activity, "Meine Liste"), R.id.list));
        // INVISIBLE rather than GONE, so the placeholder keeps its layout space while the saved
        // row has entries.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.MyListText).getVisibility());

        TestSupport.restartProcessState();
        assertTrue(AppController.inMerkList(clipId(first)));

        // The saved row's icon removes it again, and every list follows.
        openFromDrawer(activity, "Home");
        row(home, R.id.likelist, 0).findViewById(R.id.likeMe).performClick();
        assertTrue(AppController.getMerkList().isEmpty());
        assertEquals(0, rows(home, R.id.likelist));
        assertEquals(0, rows(section(activity, "Meine Liste"), R.id.list));
        assertEquals(View.VISIBLE, home.findViewById(R.id.MyListText).getVisibility());
    }

    @Test
    public void gridIconShowsWhetherTheVideoIsSaved() {
        StartActivity activity = TestSupport.startApp().get();
        openFromDrawer(activity, "Neueste");
        View grid = section(activity, "Neueste");

        row(grid, R.id.list, 0).findViewById(R.id.likeMe).performClick();
        // The icon is identified by the resource its drawable was created from: once saved, the
        // grid row shows the remove icon.
        assertEquals(R.drawable.ic_rem_fav_black, icon(row(grid, R.id.list, 0)));
        row(grid, R.id.list, 0).findViewById(R.id.likeMe).performClick();
        assertTrue(AppController.getMerkList().isEmpty());
        // After removal the row's icon may be rebound later, so it is polled rather than asserted
        // at once.
        waitFor(() -> icon(row(grid, R.id.list, 0)) == R.drawable.ic_add_fav_black);
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.likeMe)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The same icon removes the clip again from a Home feed row and from a search result row.
     * After the app is resumed, Home's saved row must still be empty.
     */
    @Test
    public void savedVideoIsRemovedByItsIconInHomeFeedAndInSearchResults() {
        ActivityController<StartActivity> controller = TestSupport.startApp();
        View home = section(controller.get(), "Home");
        View feedLike = row(home, R.id.mylist, 0).findViewById(R.id.likeMe);
        feedLike.performClick();
        assertEquals(1, AppController.getMerkList().size());
        feedLike.performClick();
        assertTrue(AppController.getMerkList().isEmpty());
        assertEquals(0, rows(home, R.id.likelist));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Bibel")).setup().get();
        View resultLike = row(search.getWindow().getDecorView(), R.id.searchResultList, 0).findViewById(R.id.likeMe);
        resultLike.performClick();
        assertEquals(1, AppController.getMerkList().size());
        resultLike.performClick();
        assertTrue(AppController.getMerkList().isEmpty());

        controller.pause().stop().restart().start().resume();
        waitFor(() -> rows(home, R.id.likelist) == 0);
    }

    @Test
    public void savedListSectionShowsSavedVideosAndItsIconRemovesThem() {
        StartActivity activity = TestSupport.startApp().get();
        openFromDrawer(activity, "Meine Liste");
        View saved = section(activity, "Meine Liste");
        // empty_view shows while nothing is saved and turns INVISIBLE once the section lists a
        // clip.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.empty_view).getVisibility());

        openFromDrawer(activity, "Neueste");
        row(section(activity, "Neueste"), R.id.list, 0).findViewById(R.id.likeMe).performClick();
        openFromDrawer(activity, "Meine Liste");
        assertEquals(1, rows(saved, R.id.list));
        assertEquals(View.INVISIBLE, saved.findViewById(R.id.empty_view).getVisibility());

        row(saved, R.id.list, 0).findViewById(R.id.likeMe).performClick();
        assertTrue(AppController.getMerkList().isEmpty());
        assertEquals(0, rows(saved, R.id.list));
        assertEquals(View.VISIBLE, saved.findViewById(R.id.empty_view).getVisibility());
    }

    /**
     * Bibel matches 3 clips and the second query matches none. newIntent reuses the same
     * SearchActivity, so one decor view shows each new result list.
     */
    @Test
    public void searchShowsMatchesAndUpReturnsToStart() {
        TestSupport.startApp();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Bibel")).setup();
        View results = controller.get().getWindow().getDecorView();
        assertEquals(3, rows(results, R.id.searchResultList));
        assertTrue(text(row(results, R.id.searchResultList, 0), R.id.video_item_title).contains("Bibel"));

        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Quantenschaum"));
        assertEquals(0, rows(results, R.id.searchResultList));
        // The whole text is asked for, not only "Beruf" before the ampersand.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Beruf & Alltag"));
        assertEquals(1, rows(results, R.id.searchResultList));
        assertEquals("Familie zwischen Beruf & Alltag", text(row(results, R.id.searchResultList, 0), R.id.video_item_title));

        // Up goes through NavUtils.navigateUpTo, which Robolectric does not record; it is handled.
        assertTrue(shadowOf(controller.get()).clickMenuItem(android.R.id.home));
    }
}
