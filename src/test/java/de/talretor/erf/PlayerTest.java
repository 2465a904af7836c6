package de.talretor.erf;

import static de.talretor.erf.TestSupport.clipId;
import static de.talretor.erf.TestSupport.openFromDrawer;
import static de.talretor.erf.TestSupport.row;
import static de.talretor.erf.TestSupport.rows;
import static de.talretor.erf.TestSupport.section;
import static de.talretor.erf.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.VideoView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import de.talretor.erf.mediaplayer.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 8: a tapped video opens the player, which shows it, plays it, saves it, rates it and hands
 * it to the cast device while a session is connected.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Fresh StartActivity from setUp: openFirstClip needs it running, and its pause/resume cycle
     * is what reloads the saved list.
     */
    private ActivityController<StartActivity> app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        TestSupport.resetApp();
        app = TestSupport.startApp();
    }

    /**
     * Taps the first clip of the Neueste grid and opens the player with the intent the tap sent.
     */
    private VideoPlayerActivity openFirstClip() {
        openFromDrawer(app.get(), "Neueste");
        row(section(app.get(), "Neueste"), R.id.list, 0).findViewById(R.id.video_item_img).performClick();
        Intent intent = shadowOf(app.get()).getNextStartedActivity();
        // Checks that the thumbnail tap started the player before the intent is used to build it.
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void tappedClipOpensThePlayerWhichShowsAndPlaysIt() {
        MediaInfo clip = TestSupport.clips("https://api.videoportal.example/smart-tv/latest.json").get(0);
        VideoPlayerActivity player = openFirstClip();
        View screen = player.getWindow().getDecorView();
        assertEquals(clip.getMetadata().getString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE), text(screen, R.id.textView));
        assertEquals(clip.getCustomData().optString("copyright"), text(screen, R.id.copy));

        // The first play tap sets the clip's content id as the video URI. The prepared callback is
        // fired by hand to reach the playing state, after which the progress bar is GONE.
        screen.findViewById(R.id.play_circle).performClick();
        VideoView video = screen.findViewById(R.id.videoView1);
        assertEquals(clip.getContentId(), shadowOf(video).getVideoURIString());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar1).getVisibility());

        // A second tap on the same button pauses playback.
        screen.findViewById(R.id.play_circle).performClick();
        assertFalse(video.isPlaying());
    }

    @Test
    public void savingFromThePlayerReachesTheSavedList() {
        VideoPlayerActivity player = openFirstClip();
        View remButton = player.findViewById(R.id.remButton);
        remButton.performClick();
        assertEquals(1, AppController.getMerkList().size());

        // Back in StartActivity the saved list loads again.
        app.pause().stop().restart().start().resume();
        TestSupport.waitFor(() -> rows(section(app.get(), "Meine Liste"), R.id.list) == 1);

        // remButton toggles, so the second tap takes the clip off the saved list again.
        remButton.performClick();
        assertTrue(AppController.getMerkList().isEmpty());
    }

    @Test
    public void ratingIsStoredAndShownOnTheNextOpen() {
        VideoPlayerActivity player = openFirstClip();
        RatingBar rating = player.findViewById(R.id.ruleRatingBar);
        // The listener is called directly with fromUser true, the flag a user change carries, and
        // the rating is stored under the clip's id.
        rating.setRating(4);
        rating.getOnRatingBarChangeListener().onRatingChanged(rating, 4, true);
        assertEquals(Integer.valueOf(4), AppController.getPersonalRating(clipId(
                TestSupport.clips("https://api.videoportal.example/smart-tv/latest.json").get(0))));

        // A second open builds a new player whose bar reads the stored rating of 4.
        RatingBar again = openFirstClip().findViewById(R.id.ruleRatingBar);
        assertEquals(4f, again.getRating(), 0f);
    }

    @Test
    public void playGoesToTheCastDeviceWhileASessionIsConnected() {
        // A session started before the player opens makes the play tap load the clip on the remote
        // client and play it there, while the local VideoView never gets a URI.
        CastContext.getSharedInstance(app.get()).getSessionManager().startSession(new Intent());
        VideoPlayerActivity player = openFirstClip();
        player.findViewById(R.id.play_circle).performClick();

        CastSession session = CastContext.getSharedInstance(player).getSessionManager().getCurrentCastSession();
        MediaInfo clip = TestSupport.clips("https://api.videoportal.example/smart-tv/latest.json").get(0);
        assertEquals(clip.getContentId(), session.getRemoteMediaClient().getMediaInfo().getContentId());
        assertTrue(session.getRemoteMediaClient().isPlaying());
        assertNull(shadowOf((VideoView) player.findViewById(R.id.videoView1)).getVideoURIString());
    }
}
