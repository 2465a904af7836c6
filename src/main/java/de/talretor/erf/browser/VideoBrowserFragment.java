/*
 * Shows one paged grid of videos fetched from the URL given in the fragment arguments, and handles
 * taps on its items. onViewCreated sizes the grid to the display, starts the loader with the id
 * from the arguments, and restarts it whenever the scroll listener asks for more. onCreateLoader
 * adds a from offset for those restarts, and onLoadFinished either fills the empty adapter or
 * appends the new page. Item taps toggle the favourite list and refresh the like lists in the
 * activity and in StartActivity, open the queue popup, or start the player with a shared image
 * transition. A Cast session listener, registered from onStart to onStop, rebinds all rows when a
 * session starts, resumes or ends.
 */
package de.talretor.erf.browser;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

import de.talretor.erf.AppController;
import de.talretor.erf.R;
import de.talretor.erf.StartActivity;
import de.talretor.erf.mediaplayer.VideoPlayerActivity;
import de.talretor.erf.utils.EndlessRecyclerViewScrollListener;
import de.talretor.erf.utils.MediaInfoUtils;
import de.talretor.erf.utils.Utils;

import java.util.List;

public class VideoBrowserFragment extends Fragment implements
        VideoListAdapter.ItemClickListener, LoaderManager.LoaderCallbacks<List<MediaInfo>> {
    private static final String TAG = "VIDEOBROWSERFRAGMENT";
    private RecyclerView mRecyclerView;
    private VideoListAdapter mAdapter;
    private View mEmptyView;
    private View mLoadingView;
    /**
     * Added in onStart and removed in onStop.
     */
    private final SessionManagerListener<CastSession> sessionManagerListener = new MySessionManagerListener();
    /**
     * Default endpoint, which onCreate replaces with the request_url argument.
     */
    private String request_url = "https://api.tvapp.example/smart-tv/latest.json";
    private int loaderId = 0;
    /**
     * Kept so that the anonymous scroll listener can pass this fragment to restartLoader, where
     * this would mean the listener.
     */
    private VideoBrowserFragment instance;
    private SharedPreferences myPrefs;
    private Tracker mTracker;
    private String name;
    /**
     * Offset sent with the next paged request; it starts at 10 and grows by 10 in onCreateLoader.
     */
    private int count = 10;

    public static VideoBrowserFragment getInstance(Bundle args) {
        VideoBrowserFragment videoBrowserFragment = new VideoBrowserFragment();
        videoBrowserFragment.setArguments(args);
        return videoBrowserFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set, as getInstance does, and must carry request_url, loaderId and
        // name.
        final Bundle b = getArguments();
        instance = this;
        request_url = b.getString("request_url");
        loaderId = b.getInt("loaderId");
        name = b.getString("name");
        myPrefs = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());
        mTracker = AppController.getInstance().getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_browser_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = getView().findViewById(R.id.list);

        mEmptyView = getView().findViewById(R.id.empty_view);
        mLoadingView = getView().findViewById(R.id.progress_indicator);
        // Keeps the progress indicator drawn above the list until onLoadFinished hides it.
        mLoadingView.bringToFront();

        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        Point realSize = Utils.getDisplaySize(getContext(), true);
        // One column per 400px on tablets, per 600px otherwise; at least one column
        int spanCount = (int) Math.ceil(realSize.x / (isTablet ? 400.0 : 600.0));
        // For example, a 1080-pixel phone gets ceil(1.8) = 2 columns and a 2560-pixel tablet gets
        // ceil(6.4) = 7.
        spanCount = (spanCount != 0 ? spanCount : 1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter receives the width of one column in pixels, 1080 / 2 = 540 in the phone
        // example.
        mAdapter = new VideoListAdapter(this, getContext(), realSize.x / spanCount);
        mRecyclerView.setAdapter(mAdapter);
        // Null args makes onCreateLoader use the bare URL with no offset.
        LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                Bundle from = new Bundle();
                // onCreateLoader does not read this value; a non-null bundle is all it takes to
                // switch to the paged URL.
                from.putInt("from", count);
                // onCreateLoader advances count for the next page
                LoaderManager.getInstance(instance).restartLoader(loaderId, from, instance);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen view is sent only when the stats_analytics preference is switched on.
        if (myPrefs.contains("stats_analytics") && myPrefs.getBoolean("stats_analytics", false)) {
            mTracker.setScreenName("Page : " + name);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void itemClicked(View v, MediaInfo item, int position) {
        Log.d(TAG, "load item with title " + item.getMetadata().getString(MediaMetadata.KEY_TITLE));
        // The tapped view is identified by its resource entry name, so only the likeMe button
        // takes the favourite branch.
        String btnId = v.getResources().getResourceEntryName(v.getId());
        if (btnId.equalsIgnoreCase("LikeMe")) {
            Resources resources = AppController.getInstance().getResources();
            MediaMetadata mediaMetadata = item.getMetadata();
            // Favourites are keyed by the content id of the first media track.
            if (AppController.inMerkList(item.getMediaTracks().get(0).getContentId())) {
                // found it in Merk List
                AppController.removeFromMerkList(MediaInfoUtils.mediaInfoToJson(item).toString(), mediaMetadata.getString(MediaMetadata.KEY_TITLE), item.getMediaTracks().get(0).getContentId());
                // Rebinding the row shows the add icon again.
                mAdapter.notifyItemChanged(position);

                // Both like lists, the likelist view in this activity and the list held by
                // StartActivity, are reloaded by calling VideoRemListLoader.loadInBackground
                // directly on this thread.
                RecyclerView rv = getActivity().findViewById(R.id.likelist);
                LikeListAdapter likeListAdapter = (LikeListAdapter) rv.getAdapter();
                likeListAdapter.setData(new VideoRemListLoader(getContext()).loadInBackground());
                likeListAdapter.notifyDataSetChanged();

                StartActivity.getInstance().getRemList().getmAdapter()
                        .setData(new VideoRemListLoader(getContext()).loadInBackground());
                StartActivity.getInstance().getRemList().getmAdapter().notifyDataSetChanged();

                // When the last favourite has been removed, the empty hints are shown again.
                if (AppController.getMerkList().isEmpty()) {
                    getActivity().findViewById(R.id.MyListText).setVisibility(View.VISIBLE);
                    StartActivity.getInstance().getRemList().getmEmptyView().setVisibility(View.VISIBLE);
                }
            } else {
                // not found in Merk List
                Uri imgUri = Uri.parse(
                        ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + resources.getResourcePackageName(R.drawable.ic_rem_fav_black)
                                + '/' + resources.getResourceTypeName(R.drawable.ic_rem_fav_black)
                                + '/' + resources.getResourceEntryName(R.drawable.ic_rem_fav_black));

                // The icon switches to ic_rem_fav_black right away; v is the likeMe button itself,
                // which View.findViewById returns when its own id matches.
                ImageView iw = v.findViewById(R.id.likeMe);
                iw.setImageURI(imgUri);

                RecyclerView rv = getActivity().findViewById(R.id.likelist);
                // The item is added before the lists reload, so the reloaded data already holds
                // it.
                AppController.addToMerkList(MediaInfoUtils.mediaInfoToJson(item).toString(), mediaMetadata.getString(MediaMetadata.KEY_TITLE), item.getMediaTracks().get(0).getContentId());
                LikeListAdapter likeListAdapter = (LikeListAdapter) rv.getAdapter();
                likeListAdapter.setData(new VideoRemListLoader(getContext()).loadInBackground());
                likeListAdapter.notifyDataSetChanged();

                StartActivity.getInstance().getRemList().getmAdapter()
                        .setData(new VideoRemListLoader(getContext()).loadInBackground());
                StartActivity.getInstance().getRemList().getmAdapter().notifyDataSetChanged();
                // With at least one favourite stored, the empty hints are hidden and the like list
                // is made visible.
                StartActivity.getInstance().getRemList().getmEmptyView().setVisibility(View.INVISIBLE);

                getActivity().findViewById(R.id.MyListText).setVisibility(View.INVISIBLE);
                rv.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other ImageButton in a row opens the queue popup for the item.
            if (v instanceof ImageButton) {
                Utils.showQueuePopup(getContext(), v, item);
            } else {
                // The holder is looked up by position to get its image for the shared element
                // transition. The name transition_image has to match the element's transition name
                // in the player screen.
                VideoListAdapter.ViewHolder viewHolder =
                        (VideoListAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                Pair<View, String> imagePair = Pair.create(viewHolder.getImageView(), getString(R.string.transition_image));
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(), imagePair);

                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                // The MediaInfo travels to the player as a parcelable extra under media.
                intent.putExtra("media", item);
                intent.putExtra("shouldStart", false);

                ActivityCompat.startActivity(VideoBrowserFragment.this.getActivity(), intent, options.toBundle());
            }
        }
    }

    @Override
    public Loader<List<MediaInfo>> onCreateLoader(int id, Bundle args) {
        String customRequestUrl = this.request_url;

        // Paged restarts turn the URL into url?from=10 and leave count at 20, so the next restart
        // asks for from=20.
        if (args != null) {
            customRequestUrl += "?from=" + this.count;
            this.count += 10;
        }

        return new VideoItemLoader(getContext(), customRequestUrl);
    }

    @Override
    public void onLoadFinished(Loader<List<MediaInfo>> loader, List<MediaInfo> data) {
        // The loading indicator is hidden after every result, a failed one included.
        mLoadingView.setVisibility(View.GONE);
        // A non-empty adapter means this is a later page, so the new items are appended in place.
        // For example, 10 existing plus 10 new gives notifyItemRangeInserted(10, 10). getVideos
        // must return a mutable list. A later page that failed (null) leaves the list as it is.
        if (mAdapter.getItemCount() > 0) {
            if (data == null) {
                return;
            }
            int insertStart = mAdapter.getItemCount();
            mAdapter.getVideos().addAll(data);
            mAdapter.notifyItemRangeInserted(insertStart, data.size());
        } else if (data == null || data.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setAdapter(mAdapter);
            // The first non-empty page becomes the adapter's list, and the grid is shown in place
            // of the empty view.
            mAdapter.setData(data);
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<MediaInfo>> loader) {
        // Drops the adapter's data when the loader's data is no longer valid.
        mAdapter.setData(null);
    }

    @Override
    public void onStart() {
        // CastContext.getSharedInstance can throw, for example when Google Play services is
        // unavailable; the fragment then runs without Cast updates and prints the error only when
        // Utils.DEBUG is set.
        try {
            CastContext castContext = CastContext.getSharedInstance(getContext());
            castContext.getSessionManager().addSessionManagerListener(sessionManagerListener,
                    CastSession.class);
        } catch (Exception e) {
            if (Utils.DEBUG) {
                e.printStackTrace();
            }
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Removes the same listener instance that onStart added.
        try {
            CastContext castContext = CastContext.getSharedInstance(getContext());
            castContext.getSessionManager().removeSessionManagerListener(
                    sessionManagerListener, CastSession.class);
        } catch (Exception e) {
            if (Utils.DEBUG) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    /**
     * Only a session that has started, resumed or ended triggers a full rebind of the grid; the
     * other callbacks do nothing.
     */
    private class MySessionManagerListener implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionEnded(CastSession session, int error) {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    }
}
