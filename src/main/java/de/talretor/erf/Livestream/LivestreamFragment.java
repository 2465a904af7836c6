/*
 * Shows the live stream. When the view is created it starts loader 0, a VideoItemLoader for the
 * live feed, and onLoadFinished keeps the first MediaInfo in live and fills the title, text and
 * cover art from it. A tap on the play button goes to togglePlayback, which pauses a running
 * stream or sets the stream URI again. The prepared listener then hides the spinner and cover art
 * and starts playback. live is the state shared by the loader callbacks and the button, and while
 * it is null a tap does nothing.
 */
package de.talretor.erf.Livestream;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.squareup.picasso.Picasso;

import de.talretor.erf.R;
import de.talretor.erf.browser.VideoItemLoader;

import java.util.List;

/**
 * The live section. The stream comes from the API as a one-clip list (live.json) and plays in the
 * VideoView when the play button is tapped.
 */
public class LivestreamFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<MediaInfo>> {

    private static final String LIVE_URL = "https://api.videoportal.example/smart-tv/live.json";
    /**
     * The clip taken from the loader's first result. It is null until a load delivers a non-empty
     * list, and it is set back to null when a load delivers an empty one.
     */
    private MediaInfo live;
    private VideoView mVideoView;
    private View mProgress;
    private ImageView mCoverArt;
    private ImageButton mPlay;
    private TextView mTitle;
    private TextView mText;

    public static LivestreamFragment newInstance() {
        return new LivestreamFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_livestream, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mVideoView = view.findViewById(R.id.LivestreamView);
        mProgress = view.findViewById(R.id.progressBar1);
        mCoverArt = view.findViewById(R.id.coverArtView);
        mPlay = view.findViewById(R.id.play_circle);
        mTitle = view.findViewById(R.id.live_title);
        mText = view.findViewById(R.id.live_text);

        // Runs after each setVideoURI call in togglePlayback, so every start ends here: the
        // spinner and cover art go away, playback begins and the button switches to the pause
        // icon.
        mVideoView.setOnPreparedListener(mp -> {
            mProgress.setVisibility(View.GONE);
            mCoverArt.setVisibility(View.GONE);
            mVideoView.start();
            mPlay.setImageResource(android.R.drawable.ic_media_pause);
        });
        mPlay.setOnClickListener(v -> togglePlayback());
        // Uses id 0 with no arguments. If a loader with this id already exists, LoaderManager
        // reuses it instead of creating another.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    private void togglePlayback() {
        if (live == null) {
            return;
        }
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mPlay.setImageResource(android.R.drawable.ic_media_play);
        } else {
            // The stream is prepared again on every start, so a paused live stream resumes live.
            mProgress.setVisibility(View.VISIBLE);
            // The content id of live is used as the stream URI. Playback only begins once the
            // prepared listener fires.
            mVideoView.setVideoURI(Uri.parse(live.getContentId()));
        }
    }

    @NonNull
    @Override
    public Loader<List<MediaInfo>> onCreateLoader(int id, @Nullable Bundle args) {
        return new VideoItemLoader(getContext(), LIVE_URL);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<MediaInfo>> loader, List<MediaInfo> data) {
        // A null list and an empty list both mean there is no stream. live is cleared so that taps
        // are ignored, and a not-available message replaces the text, while the title and cover
        // stay as they were.
        if (data == null || data.isEmpty()) {
            live = null;
            mText.setText("Der Livestream ist zurzeit nicht verfügbar.");
            return;
        }
        live = data.get(0);
        MediaMetadata metadata = live.getMetadata();
        mTitle.setText(metadata.getString(MediaMetadata.KEY_TITLE));
        mText.setText(live.getCustomData().optString("description"));
        // The cover art is the image at index 1 of the metadata's image list, with a progress
        // drawable shown while it loads.
        Picasso.get().load(metadata.getImages().get(1).getUrl())
                .placeholder(R.drawable.infinite_progressbar).into(mCoverArt);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<MediaInfo>> loader) {
    }
}
