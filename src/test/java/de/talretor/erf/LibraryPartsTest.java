/*
 * Exercises NavListAdapter, StartListAdapter, MediaInfoUtils and VideoProvider directly, outside
 * any activity, using the first latest.json clip fetched in setUp as sample data. The adapters are
 * driven by hand. Views are requested with a throwaway parent, and view holders are created and
 * bound without a layout pass.
 */
package de.talretor.erf;

import static de.talretor.erf.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import de.talretor.erf.browser.StartListAdapter;
import de.talretor.erf.browser.VideoProvider;
import de.talretor.erf.models.NavItem;
import de.talretor.erf.utils.MediaInfoUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Job 13: the library parts with no caller in the app yet still work.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    private static final String API = "https://api.videoportal.example/smart-tv/";
    private MediaInfo clip;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        TestSupport.resetApp();
        clip = TestSupport.clips(API + "latest.json").get(0);
    }

    @Test
    public void navListAdapterShowsItemsAndTheirSubEntries() {
        // The group named Home shows the logo view with its title GONE, while other groups show
        // their name in nav_title.
        NavItem home = new NavItem("Home");
        NavItem shows = new NavItem("Sendungen");
        shows.setSubNav(new ArrayList<>(Collections.singletonList(new NavItem("Magazin"))));
        NavListAdapter adapter = new NavListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(home, shows)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Group 0 has no sub-nav, and group 1 has the one Magazin child.
        assertEquals(0, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        View homeView = adapter.getGroupView(0, false, null, parent);
        assertEquals(View.VISIBLE, homeView.findViewById(R.id.nav_logo).getVisibility());
        assertEquals(View.GONE, homeView.findViewById(R.id.nav_title).getVisibility());
        assertEquals("Sendungen", text(adapter.getGroupView(1, false, null, parent), R.id.nav_title));
        assertEquals("Magazin", text(adapter.getChildView(1, 0, true, null, parent), R.id.nav_title));
    }

    @Test
    public void startListAdapterSplitsTheTitleAndReportsTaps() {
        MediaInfo[] tapped = new MediaInfo[1];
        // The listener stores the tapped clip in a one-element array, because a lambda can only
        // write into an effectively final holder.
        StartListAdapter adapter = new StartListAdapter((v, media, position) -> tapped[0] = media);
        adapter.setData(Collections.singletonList(clip));
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        StartListAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);

        String title = clip.getMetadata().getString(MediaMetadata.KEY_TITLE);
        // The title is split at fixed positions. For a 25-character title, characters 0 to 9 go to
        // date and 11 to 24 go to headline, so the character at index 10 appears in neither.
        assertEquals(title.substring(0, 10), text(holder.itemView, R.id.date));
        assertEquals(title.substring(11), text(holder.itemView, R.id.headline));
        holder.getImageView().performClick();
        // assertSame shows the listener receives the bound instance itself, not a copy.
        assertSame(clip, tapped[0]);
    }

    @Test
    public void mediaInfoSurvivesTheJsonRoundTrip() throws Exception {
        // Round trip through a JSON string. Serializing the rebuilt clip must give the same text
        // again, so no field is lost or changed on the way.
        JSONObject json = MediaInfoUtils.mediaInfoToJson(clip);
        MediaInfo back = MediaInfoUtils.buildMediaInfo(new JSONObject(json.toString()));

        assertEquals(clip.getContentId(), back.getContentId());
        assertEquals(TestSupport.clipId(clip), TestSupport.clipId(back));
        assertEquals(clip.getMetadata().getString(MediaMetadata.KEY_TITLE), back.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals(clip.getMetadata().getImages().get(1).getUrl(), back.getMetadata().getImages().get(1).getUrl());
        assertEquals(json.toString(), MediaInfoUtils.mediaInfoToJson(back).toString());

        // A field that is missing stays empty; the clip is kept.
        json.remove("rating");
        assertEquals(TestSupport.clipId(clip), TestSupport.clipId(MediaInfoUtils.buildMediaInfo(json)));
    }

    @Test
    public void postPagingReturnsTheAskedSlice() throws Exception {
        VideoProvider provider = new VideoProvider(RuntimeEnvironment.getApplication());
        // With a count of 3, each entry's text field carries the clip title and its description
        // has no <b> tags.
        JSONArray three = provider.parseUrl_toArray(API + "latest.json", 3);
        assertEquals(3, three.length());
        assertEquals(clip.getMetadata().getString(MediaMetadata.KEY_TITLE), three.getJSONObject(0).getString("text"));
        assertFalse(three.getJSONObject(0).getString("description").contains("<b>"));
        // A single clip comes with its HTML.
        assertTrue(provider.parseUrl_toArray(API + "latest.json", 1).getJSONObject(0).getString("description").contains("<b>"));

        // page/latest.json is read as one object whose clips array holds 14 entries in the served
        // catalog.
        JSONObject page = provider.parseUrl_toObject(API + "page/latest.json");
        assertEquals(14, page.getJSONArray("clips").length());
    }
}
