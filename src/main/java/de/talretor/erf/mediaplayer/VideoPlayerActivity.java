/*
 * Detail and player screen for the one clip passed as the "media" extra. onCreate fills the texts
 * and cover from its metadata, wires up the VideoView, seek bar, save button and rating bar, and
 * starts playback at once when "shouldStart" is true. togglePlayback is the only entry for the
 * play button: it hands the clip to a connected cast session, and otherwise prepares the local
 * video on first use and toggles pause after that. The prepared listener and play() start playback
 * together with the once-a-second updatePosition loop that moves the seek bar, and onPause removes
 * that loop.
 */
package de.talretor.erf.mediaplayer;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.squareup.picasso.Picasso;

import de.talretor.erf.AppController;
import de.talretor.erf.R;
import de.talretor.erf.utils.MediaInfoUtils;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Shows one clip (the "media" extra) and plays it, locally in the VideoView or, while a cast
 * session is connected, on the cast device. It also saves the clip and rates it.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Set from the intent in onCreate. onCreate requires the clip to have at least one media track
     * and at least two images.
     */
    private MediaInfo media;
    private String clipId;
    private VideoView mVideoView;
    private ImageButton mPlay;
    private ProgressBar mProgress;
    private ImageView mCoverArt;
    private SeekBar mSeekBar;
    private TextView mStartText;
    private TextView mEndText;
    private ImageView mRemButton;
    /**
     * Becomes true once the VideoView has prepared the URI and never goes back to false. Until
     * then togglePlayback prepares the video instead of playing or pausing it.
     */
    private boolean prepared = false;
    private final Handler mHandler = new Handler();
    /**
     * Copies the playback position to the seek bar and the start label, then schedules itself
     * again after 1000 ms only while the video is playing, so it stops on its own after a pause or
     * completion; play() posts it again. For example, a position of 65000 ms shows as 1:05.
     */
    private final Runnable updatePosition = new Runnable() {
        @Override
        public void run() {
            mSeekBar.setProgress(mVideoView.getCurrentPosition());
            mStartText.setText(formatTime(mVideoView.getCurrentPosition()));
            if (mVideoView.isPlaying()) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        media = getIntent().getParcelableExtra("media");
        // Saved list and ratings are keyed by the first track's content id, as in the lists.
        clipId = media.getMediaTracks().get(0).getContentId();
        MediaMetadata metadata = media.getMetadata();
        JSONObject customData = media.getCustomData();
        ((TextView) findViewById(R.id.textView)).setText(metadata.getString(MediaMetadata.KEY_TITLE));
        ((TextView) findViewById(R.id.textView2)).setText(metadata.getString(MediaMetadata.KEY_SUBTITLE));
        ((TextView) findViewById(R.id.textView4)).setText(customData.optString("description"));
        ((TextView) findViewById(R.id.date)).setText(customData.optString("date"));
        ((TextView) findViewById(R.id.textView6)).setText(customData.optString("duration"));
        ((TextView) findViewById(R.id.channel)).setText(metadata.getString(MediaMetadata.KEY_STUDIO));
        TextView copy = findViewById(R.id.copy);
        if (copy != null) {
            copy.setText(customData.optString("copyright"));
        }
        mCoverArt = findViewById(R.id.coverArtView);
        Picasso.get().load(metadata.getImages().get(1).getUrl())
                .placeholder(R.drawable.infinite_progressbar).into(mCoverArt);

        mVideoView = findViewById(R.id.videoView1);
        mPlay = findViewById(R.id.play_circle);
        mProgress = findViewById(R.id.progressBar1);
        mSeekBar = findViewById(R.id.seekBar1);
        mStartText = findViewById(R.id.startText);
        mEndText = findViewById(R.id.endText);
        mVideoView.setOnPreparedListener(mp -> {
            prepared = true;
            mProgress.setVisibility(View.GONE);
            // The seek bar's maximum is the duration in milliseconds, so a progress value is a
            // position in milliseconds and can be passed straight to seekTo.
            mSeekBar.setMax(mVideoView.getDuration());
            mEndText.setText(formatTime(mVideoView.getDuration()));
            play();
        });
        // Completion only resets the icon. updatePosition stops at its next run because isPlaying
        // is then false.
        mVideoView.setOnCompletionListener(mp -> mPlay.setImageResource(android.R.drawable.ic_media_play));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updatePosition's setProgress also triggers this callback. Without the fromUser
                // check, every tick would seek to the current position.
                if (fromUser) {
                    mVideoView.seekTo(progress);
                    mStartText.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mPlay.setOnClickListener(v -> togglePlayback());

        mRemButton = findViewById(R.id.remButton);
        showSaved();
        mRemButton.setOnClickListener(v -> {
            String title = metadata.getString(MediaMetadata.KEY_TITLE);
            // Toggles membership: a saved clip is removed and an unsaved one is added. Both calls
            // pass the clip as JSON text, its title and clipId, and showSaved then redraws the
            // icon from the new state.
            if (AppController.inMerkList(clipId)) {
                AppController.removeFromMerkList(MediaInfoUtils.mediaInfoToJson(media).toString(), title, clipId);
            } else {
                AppController.addToMerkList(MediaInfoUtils.mediaInfoToJson(media).toString(), title, clipId);
            }
            showSaved();
        });

        RatingBar ratingBar = findViewById(R.id.ruleRatingBar);
        Integer rating = AppController.getPersonalRating(clipId);
        // A null rating means none has been stored yet, and the bar then keeps its layout default.
        if (rating != null) {
            ratingBar.setRating(rating);
        }
        ratingBar.setOnRatingBarChangeListener((bar, value, fromUser) -> {
            if (fromUser) {
                // Only changes made by the user are stored. The float value is truncated to an
                // int, so 3.5 is stored as 3.
                AppController.addToRatingList(clipId, (int) value);
            }
        });

        // The extra defaults to false, in which case the screen opens without playing.
        if (getIntent().getBooleanExtra("shouldStart", false)) {
            togglePlayback();
        }
    }

    private void showSaved() {
        mRemButton.setImageResource(AppController.inMerkList(clipId) ? R.drawable.ic_rem_fav_black : R.drawable.ic_add_fav_black);
    }

    /**
     * While a cast session is connected the clip goes to the cast device, from the local position.
     * Otherwise the local video is prepared on the first tap and then played or paused.
     */
    private void togglePlayback() {
        CastSession castSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        if (castSession != null && castSession.isConnected()) {
            mVideoView.pause();
            // The local player is paused first so that the two do not play at once. The cast
            // device then autoplays from the local position; a local position of 90000 ms starts
            // the cast at 90 seconds. Each tap while a session is connected loads the clip again.
            castSession.getRemoteMediaClient().load(media, new MediaLoadOptions.Builder()
                    .setAutoplay(true).setPlayPosition(mVideoView.getCurrentPosition()).build());
        } else if (!prepared) {
            // Only shows the spinner and sets the URI here. Playback starts in the prepared
            // listener, and a tap before preparation finishes sets the URI again.
            mProgress.setVisibility(View.VISIBLE);
            mVideoView.setVideoURI(Uri.parse(media.getContentId()));
        } else if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mPlay.setImageResource(android.R.drawable.ic_media_play);
        } else {
            play();
        }
    }

    /**
     * Shared by the prepared listener and the resume branch of togglePlayback. It hides the cover,
     * starts the video, switches to the pause icon and restarts the position loop.
     */
    private void play() {
        mCoverArt.setVisibility(View.GONE);
        mVideoView.start();
        mPlay.setImageResource(android.R.drawable.ic_media_pause);
        mHandler.post(updatePosition);
    }

    /**
     * Produces whole minutes and zero-padded seconds, dropping the leftover milliseconds. For
     * example, 125999 gives 2:05, and minutes are not capped, so 3725000 gives 62:05.
     */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.GERMANY, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onPause() {
        // Removes the pending position update so the loop does not run while the screen is paused.
        // Playback itself is not paused here.
        mHandler.removeCallbacks(updatePosition);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Back to the screen that opened the player.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
