/*
 * Shows the saved-video list as a grid and reacts to taps on its cards. onCreate reads the loader
 * id from the arguments; onViewCreated sizes the grid, attaches the adapter and starts the loader,
 * and onLoadFinished hides the progress indicator and then fills the adapter or shows the empty
 * view. Card taps come back through itemClicked, which either opens the player with a shared image
 * transition or toggles the item in AppController's saved list. Each toggle reloads the list
 * synchronously and refreshes this grid, plus the activity's like list after a removal. A Cast
 * session listener registered in onStart and removed in onStop rebinds every card when a session
 * starts, resumes or ends.
 */
package de.talretor.erf.browser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

import de.talretor.erf.AppController;
import de.talretor.erf.R;
import de.talretor.erf.mediaplayer.VideoPlayerActivity;
import de.talretor.erf.utils.MediaInfoUtils;
import de.talretor.erf.utils.Utils;

import java.util.List;

public class VideoRemlistFragment extends Fragment implements VideoRemlistAdapter.ItemClickListener, LoaderManager.LoaderCallbacks<List<MediaInfo>> {
    private static final String TAG = "REMLISTFRAGMENT";
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private View mLoadingView;
    private VideoRemlistAdapter mAdapter;
    private SharedPreferences myPrefs;
    private Tracker mTracker;
    /**
     * The same instance is added in onStart and removed in onStop, so removal matches the
     * registration.
     */
    private final SessionManagerListener<CastSession> sessionManagerListener = new MySessionManagerListener();

    /**
     * Read from the arguments and passed to initLoader, so a recreated fragment reconnects to the
     * loader with this id.
     */
    private int loaderId = 0;

    /**
     * The bundle must not be null, because onCreate reads its "loaderId" int; a missing key gives
     * 0.
     */
    public static VideoRemlistFragment getInstance(Bundle bundle) {
        VideoRemlistFragment fragment = new VideoRemlistFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loaderId = getArguments().getInt("loaderId");
        myPrefs = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());
        mTracker = AppController.getInstance().getDefaultTracker();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_remlist_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = getView().findViewById(R.id.list);
        mEmptyView = getView().findViewById(R.id.empty_view);
        mLoadingView = getView().findViewById(R.id.progress_indicator);
        int columns;
        // Column count is the display width divided by 600, rounded up: a width of 1080 gives
        // ceil(1.8) = 2 columns, and 1920 gives ceil(3.2) = 4.
        int maxwidth = Utils.getDisplaySize(getContext(), true).x;
        int cellwidth = 600;
        columns = (int) Math.ceil((double) maxwidth / cellwidth);
        // A width of 0 would give 0 columns, but GridLayoutManager needs a span count of at least
        // 1.
        if (columns == 0) columns = 1;
        GridLayoutManager mgr = new GridLayoutManager(getContext(), columns);
        mRecyclerView.setLayoutManager(mgr);
        mAdapter = new VideoRemlistAdapter(this, mEmptyView);
        mRecyclerView.setAdapter(mAdapter);
        // initLoader reuses a loader that already has this id, so after a configuration change the
        // cached result is delivered again instead of loading anew.
        LoaderManager.getInstance(this).initLoader(loaderId, null, this);
    }


    @Override
    public void itemClicked(View view, MediaInfo item, int position) {

        Resources resources = AppController.getInstance().getResources();
        Uri uri;


        // Uses the tapped view's resource entry name, compared without regard to case; only the
        // like icon, whose id is likeMe, goes to the toggle branch.
        if (!view.getResources().getResourceEntryName(view.getId()).equalsIgnoreCase("LikeMe")) {

            // ImageButton taps open the queue pop-up; image and subline taps open the player.
            if (view instanceof ImageButton) { //Pop-Up-Menu
                Utils.showQueuePopup(getContext(), view, item);
            } else {    //open next activity pass img animation / onClick on card/img/subline
                String imageTransitionName = getString(R.string.transition_image);

                @SuppressWarnings("unchecked")
                Pair<View, String>[] pairs = new Pair[1];
                // Takes the holder currently laid out at the tapped position so its thumbnail can
                // serve as the shared element of the scene transition.
                VideoRemlistAdapter.ViewHolder viewHolder = ((VideoRemlistAdapter.ViewHolder) mRecyclerView.findViewHolderForPosition(position));
                pairs[0] = Pair.create(viewHolder.getImageView(), imageTransitionName);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pairs);
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("media", item);
                // The player opens with this item but is told not to start playback on its own.
                intent.putExtra("shouldStart", false);
                ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
            }

        } else {
            MediaMetadata mediaMetadata = item.getMetadata();
            // Membership in the saved list is keyed by the first media track's content id, so the
            // item needs at least one track.
            boolean isInMerkList = AppController.inMerkList(item.getMediaTracks().get(0).getContentId());

            if (isInMerkList) {

                // Removal passes the item as JSON, its title and its content id, the same three
                // values that addToMerkList gets.
                AppController.removeFromMerkList(MediaInfoUtils.mediaInfoToJson(item).toString(), mediaMetadata.getString(MediaMetadata.KEY_TITLE), item.getMediaTracks().get(0).getContentId());

                // The icon switches back to add-favorite to show that the item is no longer saved.
                uri = Uri.parse("android.resource://" + resources.getResourcePackageName(R.drawable.ic_add_favorite) + '/' + resources.getResourceTypeName(R.drawable.ic_add_favorite) + "/" + resources.getResourceEntryName(R.drawable.ic_add_favorite));
                ((ImageView) view.findViewById(R.id.likeMe)).setImageURI(uri);


                //update Like List
                RecyclerView likeRecyclerView = getActivity().findViewById(R.id.likelist);
                // The activity's layout must contain a likelist RecyclerView with a
                // LikeListAdapter, or this cast and the calls after it fail.
                LikeListAdapter likeadapter = (LikeListAdapter) likeRecyclerView.getAdapter();
                // loadInBackground is called directly here, so the list is read synchronously on
                // the calling thread rather than through the LoaderManager.
                likeadapter.setData(new VideoRemListLoader(getContext()).loadInBackground());
                likeadapter.notifyDataSetChanged();
                likeRecyclerView.setVisibility(View.VISIBLE);


                //update
                mAdapter.setData(new VideoRemListLoader(getContext()).loadInBackground());
                mAdapter.notifyDataSetChanged();

                // When the saved list is now empty, the activity's MyListText view is shown.
                if (AppController.getMerkList().isEmpty()) {
                    getActivity().findViewById(R.id.MyListText).setVisibility(View.VISIBLE);
                }

            } else {

                AppController.addToMerkList(MediaInfoUtils.mediaInfoToJson(item).toString(), mediaMetadata.getString(MediaMetadata.KEY_TITLE), item.getMediaTracks().get(0).getContentId());

                // The icon switches to the remove-favorite drawable to show that the item is now
                // saved.
                uri = Uri.parse("android.resource://" + resources.getResourcePackageName(R.drawable.ic_rem_favorite) + '/' + resources.getResourceTypeName(R.drawable.ic_rem_favorite) + "/" + resources.getResourceEntryName(R.drawable.ic_rem_favorite));
                ((ImageView) view.findViewById(R.id.likeMe)).setImageURI(uri);

                //update
                mAdapter.setData(new VideoRemListLoader(getContext()).loadInBackground());
                mAdapter.notifyDataSetChanged();
                // The list now has at least one entry, so the empty view is hidden; INVISIBLE
                // still keeps its layout space, unlike GONE.
                mEmptyView.setVisibility(View.INVISIBLE);

            }

        }
    }


    @NonNull
    @Override
    public Loader<List<MediaInfo>> onCreateLoader(int i, @Nullable Bundle bundle) {
        // The same loader type serves every id.
        return new VideoRemListLoader(getContext());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<MediaInfo>> loader, List<MediaInfo> mediaInfo) {

        mLoadingView.setVisibility(View.GONE);

        // For a null or empty result setData is not called, so the adapter keeps whatever list it
        // already had.
        if (mediaInfo == null || mediaInfo.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mAdapter.setData(mediaInfo);
            mEmptyView.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // The screen view is sent only if the user enabled "stats_analytics"; a missing key counts
        // as off.
        if (myPrefs.contains("stats_analytics") && (myPrefs.getBoolean("stats_analytics", false))) {
            mTracker.setScreenName("Page : MerkListe");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<MediaInfo>> loader) {
        // Drops the reference to the loader's list; setData stores null without notifying the
        // RecyclerView.
        mAdapter.setData(null);
    }

    public VideoRemlistAdapter getmAdapter() {
        return mAdapter;
    }

    public View getmEmptyView() {
        return mEmptyView;
    }

    @Override
    public void onStart() {
        // Failures to get the Cast context are caught and printed only in debug builds, so the
        // list still works where Cast is unavailable.
        try {
            CastContext.getSharedInstance(getContext()).getSessionManager().addSessionManagerListener(this.sessionManagerListener, CastSession.class);
        } catch (Exception e) {
            if (Utils.DEBUG) {
                e.printStackTrace();
            }
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            // Mirrors onStart, again without letting a Cast failure stop the fragment.
            CastContext.getSharedInstance(getContext()).getSessionManager().removeSessionManagerListener(sessionManagerListener, CastSession.class);
        } catch (Exception e) {
            if (Utils.DEBUG) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    /**
     * Cast state changes only rebind the existing cards; the list itself is not reloaded.
     */
    private class MySessionManagerListener implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionEnded(CastSession castSession, int i) {
            VideoRemlistFragment.this.mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSessionEnding(CastSession castSession) {

        }

        @Override
        public void onSessionResumed(CastSession castSession, boolean b) {
            VideoRemlistFragment.this.mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSessionResumeFailed(CastSession castSession, int i) {

        }

        @Override
        public void onSessionResuming(CastSession castSession, String s) {

        }

        @Override
        public void onSessionStarted(CastSession castSession, String s) {
            VideoRemlistFragment.this.mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSessionStartFailed(CastSession castSession, int i) {

        }

        @Override
        public void onSessionStarting(CastSession castSession) {

        }

        @Override
        public void onSessionSuspended(CastSession castSession, int i) {

        }
    }

}
