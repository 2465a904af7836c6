/*
 * Shows a start screen with two horizontal rows: a home row filled by a loader that reads media
 * from a URL passed in the fragment arguments, and a row of the remembered ("Merk") list kept by
 * AppController. Clicks from both rows follow the same pattern. A click on the view whose resource
 * entry name is likeMe toggles the item in the remembered list, swaps its icon and refreshes this
 * row and the remembered-list screen reached through StartActivity. An ImageButton click opens a
 * queue popup, and any other click starts VideoPlayerActivity with a shared-element transition.
 * Loader results come back in onLoadFinished, split by loader id 0 for home and 10 for the
 * remembered list, and while the fragment is started a Cast session listener redraws the home row.
 */
package de.talretor.erf.browser;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import de.talretor.erf.utils.MediaInfoUtils;
import de.talretor.erf.utils.Utils;

import java.util.List;

public class HomeFragment extends Fragment implements HomeListAdapter.ItemClickListener, LoaderManager.LoaderCallbacks<List<MediaInfo>>
{
    private static final String TAG = "HOMEFRAGMENT";

    //analytics and settings
    private Tracker mTracker;
    /**
     * Default shared preferences, read in onResume to decide whether analytics screen views are
     * sent.
     */
    private SharedPreferences myPrefs;

    //home
    private View mEmptyView;
    private View mLoadingView;
    private RecyclerView mRecyclerView;
    private HomeListAdapter mAdapter;
    /**
     * The fragment itself, kept so the anonymous row listener can pass it as both LoaderManager
     * owner and loader callbacks.
     */
    private HomeFragment hf;
    /**
     * onCreate replaces this default with the "request_url" argument, and only loader id 0 uses
     * it.
     */
    private String request_url = "https://api.media.example/smart-tv/latest.json";

    //my list
    private TextView myListText;
    private View myListLoadingView;
    private RecyclerView likeListView;
    /**
     * Adapter of the remembered-list row; it is refilled directly from the click handlers as well
     * as from loader id 10.
     */
    private LikeListAdapter likeListAdapter;

    /**
     * The bundle should carry "request_url" and "loaderId", which onCreate reads; without them the
     * URL becomes null and the loader id 0.
     */
    static public HomeFragment getInstance(Bundle bundle)
    {
        final HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        hf = this;
        // Arguments are required here, so the fragment should be built through getInstance rather
        // than the bare constructor.
        Bundle bundle = getArguments();
        request_url  = bundle.getString("request_url");
        loaderId  = bundle.getInt("loaderId");

        myPrefs = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());
        mTracker = AppController.getInstance().getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.start_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        //home
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(StartActivity.getInstance());
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView = getView().findViewById(R.id.mylist);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mEmptyView = getView().findViewById(R.id.empty_view);
        mLoadingView = getView().findViewById(R.id.progress_indicator);
        // This fragment is the home row's click listener, so those clicks arrive in itemClicked
        // below.
        mAdapter = new HomeListAdapter(this, getContext());
        mRecyclerView.setAdapter(mAdapter);

        //my list
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(StartActivity.getInstance());
        myLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        likeListView = getView().findViewById(R.id.likelist);
        likeListView.setLayoutManager(myLayoutManager);
        myListText =  getView().findViewById(R.id.MyListText);
        myListLoadingView =  getView().findViewById(R.id.myListProgress);

        // Click handler for the remembered-list row; it mirrors itemClicked but also reloads the
        // home row so its like icons match the new membership.
        likeListAdapter = new LikeListAdapter(new LikeListAdapter.ItemClickListener()
        {
            @Override
            public void itemClicked(View view, MediaInfo media, int position)
            {
                // The clicked view is identified by the entry name of its id, so the like icon is
                // told apart from the image and text without holding references.
                final String  viewName = view.getResources().getResourceEntryName(view.getId());

                if(viewName.equalsIgnoreCase("likeMe"))
                {
                    final Resources resources= AppController.getInstance().getResources() ;
                    final MediaMetadata mediaMetadata = media.getMetadata();
                    if(AppController.inMerkList(media.getMediaTracks().get(0).getContentId()))
                    {
                        AppController.removeFromMerkList(MediaInfoUtils.mediaInfoToJson(media).toString(), mediaMetadata.getString(MediaMetadata.KEY_TITLE), media.getMediaTracks().get(0).getContentId());
                        Uri uri = Uri.parse(
                                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                                        resources.getResourcePackageName(R.drawable.ic_add_favorite) + '/' +
                                        resources.getResourceTypeName(R.drawable.ic_add_favorite) + '/' +
                                        resources.getResourceEntryName(R.drawable.ic_add_favorite));

                        ((ImageView)view.findViewById(R.id.likeMe)).setImageURI(uri );

                        try
                        {
                            // buildRemListMedia may throw; the failure is only printed and the row
                            // keeps its previous data.
                            likeListAdapter.setData(new VideoProvider(getContext()).buildRemListMedia());
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        // Refreshes the separate remembered-list screen owned by StartActivity,
                        // running the loader's load on the calling thread instead of through
                        // LoaderManager, then calling that screen's onResume directly.
                        StartActivity.getInstance().getRemList().getmAdapter().setData( new VideoRemListLoader(getContext()).loadInBackground());
                        StartActivity.getInstance().getRemList().getmAdapter().notifyDataSetChanged();
                        StartActivity.getInstance().getRemList().onResume();

                        // Once the last item is removed, the placeholder text replaces the row,
                        // and the reverse happens when items remain.
                        if(AppController.getMerkList().isEmpty())
                        {
                            myListText.setVisibility(View.VISIBLE);
                            likeListView.setVisibility(View.INVISIBLE);
                        }
                        else
                        {
                            myListText.setVisibility(View.INVISIBLE);
                            likeListView.setVisibility(View.VISIBLE);
                        }
                    }

                    else
                    {
                        AppController.addToMerkList(MediaInfoUtils.mediaInfoToJson(media).toString(), mediaMetadata.getString(MediaMetadata.KEY_TITLE), media.getMediaTracks().get(0).getContentId());
                        // The row is rebuilt from VideoRemListLoader so the new entry appears at
                        // once.
                        likeListAdapter.setData(new VideoRemListLoader(getContext()).loadInBackground());
                        Uri uri = Uri.parse(
                                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                                        resources.getResourcePackageName(R.drawable.ic_rem_favorite) + '/' +
                                        resources.getResourceTypeName(R.drawable.ic_rem_favorite) + '/' +
                                        resources.getResourceEntryName(R.drawable.ic_rem_favorite));

                        ((ImageView)view.findViewById(R.id.likeMe)).setImageURI(uri );
                        StartActivity.getInstance().getRemList().getmAdapter().setData( new VideoRemListLoader(getContext()).loadInBackground());
                        StartActivity.getInstance().getRemList().getmAdapter().notifyDataSetChanged();
                        // The list now holds at least this item, so the other screen's empty view
                        // is hidden.
                        StartActivity.getInstance().getRemList().getmEmptyView().setVisibility(View.INVISIBLE);
                        myListText.setVisibility(View.INVISIBLE);
                        likeListView.setVisibility(View.VISIBLE);
                    }
                    // The home row is cleared and its loader restarted so its icons are rebuilt
                    // from current membership; restartLoader drops the old result and delivers a
                    // fresh one to onLoadFinished.
                    mAdapter.setData(null);
                    LoaderManager.getInstance(hf).restartLoader(loaderId, null, hf);
                    mAdapter.notifyDataSetChanged();
                }

                else
                {
                    // An ImageButton click opens the queue popup instead of the player.
                    if (view instanceof ImageButton)
                    {
                        Utils.showQueuePopup(getContext(), view, media);
                    }
                    else
                    {
                        final String transitionName = getString(R.string.transition_image);
                        // The thumbnail of the clicked card becomes the shared element, looked up
                        // through the holder at that adapter position in this row.
                        final Pair<View, String> pair = Pair.create(((LikeListAdapter.ViewHolder) likeListView.findViewHolderForAdapterPosition(position)).getImageView(), transitionName);
                        final ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(StartActivity.getInstance(), pair);

                        Intent intent = new Intent(StartActivity.getInstance(), VideoPlayerActivity.class);
                        intent.putExtra("media", media);
                        // The player receives the media with shouldStart false.
                        intent.putExtra("shouldStart", false);
                        ActivityCompat.startActivity(StartActivity.getInstance(), intent, activityOptions.toBundle());
                    }
                }

            }
        },getContext());

        likeListView.setAdapter(likeListAdapter);

        // initLoader reuses an existing loader with the same id, so after a configuration change
        // the last result is delivered again instead of reloading.
        LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        // Id 10 is fixed for the remembered list and matches the case in onLoadFinished and
        // onLoaderReset.
        LoaderManager.getInstance(this).initLoader(10, null, this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A screen view is sent only when the "stats_analytics" preference exists and is true.
        if (myPrefs.contains("stats_analytics"))
        {
            if (myPrefs.getBoolean("stats_analytics", false))
            {
                mTracker.setScreenName("Page : Startseite");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }

    /**
     * Home-row click handler; it toggles membership like the remembered-row handler but leaves the
     * home row's loader alone.
     */
    @Override
    public void itemClicked(View clickedView, MediaInfo media, int position)
    {
        final Resources resources= AppController.getInstance().getResources() ;
        final String  viewName = clickedView.getResources().getResourceEntryName(clickedView.getId());

        if(viewName.equalsIgnoreCase("likeMe"))
        {
            final MediaMetadata mediaMetadata = media.getMetadata();
            // Membership is keyed by the first track's content id, as removal and addition are.
            if(AppController.inMerkList(media.getMediaTracks().get(0).getContentId()))
            {
                AppController.removeFromMerkList(MediaInfoUtils.mediaInfoToJson(media).toString(), mediaMetadata.getString(MediaMetadata.KEY_TITLE), media.getMediaTracks().get(0).getContentId());

                Uri uri = Uri.parse(
                        ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                                resources.getResourcePackageName(R.drawable.ic_add_favorite) + '/' +
                                resources.getResourceTypeName(R.drawable.ic_add_favorite) + '/' +
                                resources.getResourceEntryName(R.drawable.ic_add_favorite));

                ((ImageView)clickedView.findViewById(R.id.likeMe)).setImageURI(uri );
                try
                {
                    likeListAdapter.setData( new VideoProvider(getContext()).buildRemListMedia());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // A second notify after setData, kept before the other screen is refreshed.
                likeListAdapter.notifyDataSetChanged();
                StartActivity.getInstance().getRemList().getmAdapter().setData( new VideoRemListLoader(getContext()).loadInBackground());
                StartActivity.getInstance().getRemList().getmAdapter().notifyDataSetChanged();
                StartActivity.getInstance().getRemList().onResume();

                // Here only the placeholder text toggles; the remembered row stays visible even
                // when empty.
                if(AppController.getMerkList().isEmpty())
                    myListText.setVisibility(View.VISIBLE);
                else
                    myListText.setVisibility(View.INVISIBLE);
            }
            else
            {
                // The placeholder is hidden before the add, since the list will hold at least this
                // item.
                myListText.setVisibility(View.INVISIBLE);
                AppController.addToMerkList(MediaInfoUtils.mediaInfoToJson(media).toString(), mediaMetadata.getString(MediaMetadata.KEY_TITLE), media.getMediaTracks().get(0).getContentId());
                likeListAdapter.setData(new VideoRemListLoader(getContext()).loadInBackground());
                Uri uri = Uri.parse(
                        ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                                resources.getResourcePackageName(R.drawable.ic_rem_favorite) + '/' +
                                resources.getResourceTypeName(R.drawable.ic_rem_favorite) + '/' +
                                resources.getResourceEntryName(R.drawable.ic_rem_favorite));
                ((ImageView)clickedView.findViewById(R.id.likeMe)).setImageURI(uri );
                StartActivity.getInstance().getRemList().getmAdapter().setData( new VideoRemListLoader(getContext()).loadInBackground());
                StartActivity.getInstance().getRemList().getmAdapter().notifyDataSetChanged();
                StartActivity.getInstance().getRemList().getmEmptyView().setVisibility(View.INVISIBLE);
                likeListView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (clickedView instanceof ImageButton)
            {
                Utils.showQueuePopup(getContext(), clickedView, media);
            }
            else
            {
                final String transitionName = getString(R.string.transition_image);

                // The holder comes from the home RecyclerView, cast to the home adapter's
                // ViewHolder to reach its image.
                final Pair<View, String> pair = Pair.create(((HomeListAdapter.ViewHolder) mRecyclerView
                        .findViewHolderForAdapterPosition(position)).getImageView(), transitionName);

                final ActivityOptionsCompat activityOptions = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(
                                StartActivity.getInstance(),
                                pair);

                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("media", media);
                intent.putExtra("shouldStart", false);
                ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
            }
        }
    }

    /**
     * Id of the home row's loader, set from the "loaderId" argument and 0 when absent.
     */
    private int loaderId = 0;
    @NonNull
    @Override
    public Loader<List<MediaInfo>> onCreateLoader(int id, @Nullable Bundle args)
    {
        // Id 0 builds a VideoItemLoader on request_url; any other id, 10 included, builds a
        // VideoRemListLoader.
        if(id == 0)
            return new VideoItemLoader(StartActivity.getInstance(), request_url);
        else
            return new VideoRemListLoader(getContext());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<MediaInfo>> loader, List<MediaInfo> data)
    {
        // Results are dispatched by loader id; ids other than 0 and 10 change nothing here.
        switch (loader.getId())
        {
            case 0://home
                mAdapter.setData(data);
                mLoadingView.setVisibility(View.GONE);
                // The empty view shows for a null or empty result, after the spinner is hidden in
                // either case.
                mEmptyView.setVisibility(data != null && !data.isEmpty() ? View.GONE : View.VISIBLE);
                break;
            case 10://myList
                likeListAdapter.setData(data);
                likeListView.setVisibility(View.VISIBLE);
                myListLoadingView.setVisibility(View.GONE);
                // The placeholder text shows when the remembered list is null or empty; the row
                // itself is always made visible.
                myListText.setVisibility(data != null && !data.isEmpty() ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<MediaInfo>> loader)
    {
        // On reset both adapters drop their lists, so they hold no data from a loader that is
        // being discarded.
        switch (loader.getId())
        {
            case 0://home
                mAdapter.setData(null);
                break;
            case 10://myList
                likeListAdapter.setData(null);
                break;
        }
    }

    /**
     * Redraws the home row when a Cast session starts, resumes or ends; the other session events
     * are ignored.
     */
    private class MySessionManagerListener implements SessionManagerListener<CastSession>
    {
        @Override
        public void onSessionEnded(CastSession session, int error)
        {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended)
        {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error)
        {
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId)
        {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSessionStarting(CastSession session) { }

        @Override
        public void onSessionStartFailed(CastSession session, int error) { }

        @Override
        public void onSessionEnding(CastSession session) { }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) { }

        @Override
        public void onSessionSuspended(CastSession session, int reason) { }
    }

    /**
     * One listener instance is kept so onStop removes the same object that onStart added.
     */
    private final SessionManagerListener<CastSession> sessionManagerListener = new MySessionManagerListener();

    @Override
    public void onStart()
    {

        // CastContext.getSharedInstance can throw when Cast is unavailable, which leaves the
        // listener unregistered and the error printed only when Utils.DEBUG is set.
        try
        {
            CastContext.getSharedInstance(getContext()).getSessionManager()
                    .addSessionManagerListener(sessionManagerListener, CastSession.class);
        }
        catch (Exception e1)
        {
            if (Utils.DEBUG)
                e1.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop()
    {
        try
        {
            // Removal mirrors the registration in onStart, with failures handled the same way.
            CastContext.getSharedInstance(getContext()).getSessionManager()
                    .removeSessionManagerListener(sessionManagerListener, CastSession.class);
        }
        catch (Exception e1)
        {
            if (Utils.DEBUG)
                e1.printStackTrace();
        }
        super.onStop();
    }
}
