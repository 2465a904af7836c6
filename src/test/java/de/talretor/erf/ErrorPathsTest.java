/*
 * Covers the failure handling the browsing tests rely on. Each test either stops the API, edits
 * the served catalog through TestSupport.catalog, or writes an unreadable saved-list file, and
 * then checks that the app still starts or drops only the bad data. tearDown serves the default
 * CATALOG again, so later tests never see an edited catalog.
 */
package de.talretor.erf;

import static de.talretor.erf.TestSupport.rows;
import static de.talretor.erf.TestSupport.section;
import static de.talretor.erf.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The error paths the browsing jobs rest on: no API at start, a category list without a key
 * NavLoader needs, a clip without a playable url or without a rating, and a saved-list file that
 * can't be read.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    private static final String CATEGORIES = "https://api.videoportal.example/smart-tv/categories.json?platform=android";

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        TestSupport.resetApp();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.startApi(TestSupport.CATALOG);
    }

    @Test
    public void unreachableApiAtStartLeavesHomeAlone() {
        // With the API stopped, the drawer keeps only its first two entries, the image-only ones,
        // while the headline and Home still show and Home's empty_view is visible.
        TestSupport.stopApi();
        StartActivity activity = TestSupport.startApp().get();

        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.Navigation)).getAdapter().getItemCount());
        assertEquals("Video Portal", text(activity.getWindow().getDecorView(), R.id.toolBarHeadline));
        View home = section(activity, "Home");
        assertTrue(home.isShown());
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void categoryWithoutAKeyNavLoaderNeedsDropsTheList() throws Exception {
        // Removing secondMenu from the first category makes NavLoader return null for the whole
        // list, not just skip that category.
        TestSupport.startApi(TestSupport.catalog(catalog ->
                catalog.optJSONArray("categories").optJSONObject(0).remove("secondMenu")));
        assertNull(new NavLoader(AppController.getInstance(), CATEGORIES).loadInBackground());
    }

    @Test
    public void clipWithoutPlayableUrlIsDroppedButOneWithoutRatingIsKept() throws Exception {
        List<MediaInfo> promo = TestSupport.clips("https://api.videoportal.example/smart-tv/promo.json");
        TestSupport.startApi(TestSupport.catalog(catalog -> {
            try {
                // An empty url on the first video of mag-01 and no rating on ges-01 shrink the
                // promo list by exactly one. Since no remaining clip has the first promo title,
                // the dropped clip is the first promo clip, and the clip without a rating stays.
                catalog.optJSONObject("clips").optJSONObject("mag-01").optJSONArray("videos").optJSONObject(0).put("url", "");
                catalog.optJSONObject("clips").optJSONObject("ges-01").remove("rating");
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }));

        List<MediaInfo> left = TestSupport.clips("https://api.videoportal.example/smart-tv/promo.json");
        assertEquals(promo.size() - 1, left.size());
        for (MediaInfo media : left) {
            assertFalse(media.getMetadata().getString(MediaMetadata.KEY_TITLE).equals(
                    promo.get(0).getMetadata().getString(MediaMetadata.KEY_TITLE)));
        }
    }

    @Test
    public void savedListFileThatCannotBeReadStartsEmpty() throws Exception {
        // Writes plain text into the file the saved list is read from. After restartProcessState
        // the list must start empty, and Home shows no saved rows and its placeholder.
        try (FileOutputStream out = AppController.getInstance().openFileOutput("de.erf.erfmediathek.remList", 0)) {
            out.write("not a saved list".getBytes("UTF-8"));
        }
        TestSupport.restartProcessState();
        assertTrue(AppController.getMerkList().isEmpty());

        View home = section(TestSupport.startApp().get(), "Home");
        assertEquals(0, rows(home, R.id.likelist));
        assertEquals(View.VISIBLE, home.findViewById(R.id.MyListText).getVisibility());
    }
}
