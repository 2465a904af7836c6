/*
 * Shows the results of a search query as a grid of media cards and reacts to taps on them.
 * handleIntent builds a request URL from the encoded query, has VideoProvider build a MediaInfo
 * list right away and passes it to SearchRecordsAdapter; onCreate and onNewIntent both go this
 * way. Taps come back through itemClicked, which toggles the reminder list entry, opens the queue
 * popup or starts the video player. A cast session listener, added in onStart and removed in
 * onStop, redraws the list, and the options menu shows the queue item only while a cast session is
 * connected.
 */
package de.talretor.erf.Search;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.NavUtils;
import androidx.core.util.Pair;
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
import de.talretor.erf.browser.VideoItemLoader;
import de.talretor.erf.browser.VideoProvider;
import de.talretor.erf.mediaplayer.VideoPlayerActivity;
import de.talretor.erf.models.SearchRecord;
import de.talretor.erf.utils.MediaInfoUtils;
import de.talretor.erf.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements SearchRecordsAdapter.ItemClickListener, LoaderManager.LoaderCallbacks<List<MediaInfo>> {
        private static final String TAG = "MediaApp:";
        /**
         * Stays null unless the analytics preference is true when onCreate or onResume runs.
         */
        private Tracker mTracker;
        private ActionBar ab;
        private TextView viewHeadline;
        private RecyclerView searchList;
        private RecyclerView mRecyclerView;
        private SearchRecordsAdapter mAdapter;
        /**
         * Set by handleIntent to the full search URL with the encoded query; onCreateLoader and
         * fetch append more text to it.
         */
        private String request_url;
        private View mEmptyView;
        private View mLoadingView;
        /**
         * Last list built by handleIntent or fetch; null until a search intent arrives.
         */
        private List<MediaInfo> searchRecords = null;
        private CastContext castContext;
        /**
         * One fixed instance, so the object added in onStart is the same one removed in onStop.
         */
        private final SessionManagerListener<CastSession> sessionManagerListener = new MySessionManagerListener();
        private int loaderId = 10;
        private SharedPreferences myPrefs;
        private boolean splashloading = false;


    /**
     * Order matters: mAdapter and mLoadingView must be assigned before handleIntent, which writes
     * to both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_search);

        myPrefs = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());

            // Starte Tracker
        if ( myPrefs.contains("stats_analytics") && myPrefs.getBoolean("stats_analytics", false) ) {
            mTracker = AppController.getInstance().getDefaultTracker();
        }


        int columnCount = 1;

        mRecyclerView = findViewById(R.id.searchResultList);
        mEmptyView = findViewById(R.id.empty_view);
        mLoadingView = findViewById(R.id.progress_indicator);

            // one column per 600 px of display width
            Point max = Utils.getDisplaySize(this, true);
            // For example, a width of 1080 gives ceil(1.8) = 2 columns and a width of 1920 gives
            // ceil(3.2) = 4.
            columnCount = (int) Math.ceil((double) max.x / 600);
            // A width of 0 gives ceil(0) = 0 columns, which GridLayoutManager cannot use, so it
            // falls back to 1.
            columnCount = columnCount != 0 ? columnCount : 1;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columnCount);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new SearchRecordsAdapter(getApplicationContext(), this);
        // Same view id as mRecyclerView, so the adapter goes onto the same list the layout manager
        // was set on.
        searchList = findViewById(R.id.searchResultList);
        searchList.setAdapter(mAdapter);


        // Get the toolbar view.
        setupActionBar();

        // Handle our intent: it's the search query!
        handleIntent(getIntent());

        // Enable casting.
        castContext = CastContext.getSharedInstance(this);

    }



    private void setupActionBar() {

        //Set the toolbar
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("Ihr Suchergebnis");
        setSupportActionBar(mToolbar);

        // Show Home (back) button and set it -- code in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hide status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }



    /**
     * The adapter sends taps on the image, like icon, subline and description here, and the method
     * chooses its action from the tapped view. The like icon's id entry name matches "LikeMe"
     * regardless of case, an ImageButton opens the queue popup, and any other view starts
     * playback.
     */
    @Override
    public void itemClicked(View view, MediaInfo item, int position) {

        // Did the user click Merken ?
        if (view.getResources().getResourceEntryName(view.getId()).equalsIgnoreCase("LikeMe")) {

            // The reminder list is keyed by the first media track's content id, so each item needs
            // at least one track.
            Resources resources = AppController.getInstance().getResources();
            MediaMetadata videoData = item.getMetadata();

            // Have elemnt in MerkList?
            if (AppController.inMerkList(item.getMediaTracks().get(0).getContentId())) {

                // Remove media from merkliste
                AppController.removeFromMerkList(MediaInfoUtils.mediaInfoToJson(item).toString(),
                        videoData.getString(MediaMetadata.KEY_TITLE),
                        item.getMediaTracks().get(0).getContentId()
                );

                // Set icon - merken
                String uri_add_fav = "android.resource://" + resources.getResourcePackageName(R.drawable.ic_add_fav_black)
                        + '/' + resources.getResourceTypeName(R.drawable.ic_add_fav_black)
                        + '/' + resources.getResourceEntryName(R.drawable.ic_add_fav_black);

                Uri uri = Uri.parse(uri_add_fav);
                // findViewById on a view returns the view itself when its own id matches, so this
                // is the tapped like icon.
                ImageView imgLikeme = view.findViewById(R.id.likeMe);
                imgLikeme.setImageURI(uri);

                // Refreshes the reminder list on the start screen so the removed entry disappears
                // there as well.
                StartActivity.getInstance().getRemList().getmAdapter().notifyDataSetChanged();
                StartActivity.getInstance().getRemList().onResume();

            } else {


                // Add media to Meklisteintag
                AppController.addToMerkList(MediaInfoUtils.mediaInfoToJson(item).toString(),
                        videoData.getString(MediaMetadata.KEY_TITLE), item.getMediaTracks().get(0).getContentId());

                // Set icon - aus Merken
                String uri_rem_fav = "android.resource://" + resources.getResourcePackageName(R.drawable.ic_rem_fav_black)
                        + '/' + resources.getResourceTypeName(R.drawable.ic_rem_fav_black)
                        + '/' + resources.getResourceEntryName(R.drawable.ic_rem_fav_black);
                Uri uri = Uri.parse(uri_rem_fav);
                ImageView imgLikeme = view.findViewById(R.id.likeMe);
                imgLikeme.setImageURI(uri);


                // Rebuilds the reminder list on the start screen from VideoProvider, gives it to
                // that list's adapter and hides the list's empty view.
                List<MediaInfo> mediaInfoList = new VideoProvider( getApplicationContext() ).buildRemListMedia();
                StartActivity.getInstance().getRemList().getmAdapter().setData(mediaInfoList);
                StartActivity.getInstance().getRemList().getmAdapter().notifyDataSetChanged();
                StartActivity.getInstance().getRemList().getmEmptyView().setVisibility(View.INVISIBLE);
            }

        } else if (view instanceof ImageButton) {
            // Queue button
            Utils.showQueuePopup(this, view, item);
        } else {
            // No, User wants to play media
            String transitionName = getString(R.string.transition_image);
            // Pairs the tapped row's image with the shared transition name so the image animates
            // into the player screen.
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(
                            this,
                            Pair.create(((SearchRecordsAdapter.ViewHolder) mRecyclerView.findViewHolderForPosition(position)).getImageView(),
                                    transitionName));

            Intent intent = new Intent(this, VideoPlayerActivity.class);
            // The MediaInfo goes in as a Parcelable extra; "shouldStart" false is passed to the
            // player with it.
            intent.putExtra("media", item);
            intent.putExtra("shouldStart", false);
            ActivityCompat.startActivity(this, intent, options.toBundle());
        }
    }

    /**
     * Loads from request_url plus the raw query taken from the activity's current intent.
     */
    @NonNull
    @Override
    public Loader<List<MediaInfo>> onCreateLoader(int i, @Nullable Bundle bundle) {
        Intent intent = getIntent();
        return new VideoItemLoader(this, request_url + intent.getStringExtra(SearchManager.QUERY));
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<MediaInfo>> loader, List<MediaInfo> mediaInfos) {

        // The spinner is hidden in every case; the empty view is shown only when the list is null
        // or has no items.
        mAdapter.setData(mediaInfos);
        mLoadingView.setVisibility(View.GONE);
        if (mediaInfos == null || mediaInfos.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<MediaInfo>> loader) {
        // Clears the adapter so it holds no references to the loader's data.
        mAdapter.setData(null);
    }




    // Menü

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Action: back button.

        if (menuItem.getItemId()==android.R.id.home) {
            // Up navigation always leads to StartActivity, whatever screen opened this one.
            NavUtils.navigateUpTo(this, new Intent(this, StartActivity.class));
            return true;

        }

        return super.onOptionsItemSelected(menuItem);
    }


    // Media-Router // Cast

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The queue action is visible only while a cast session exists and is connected.
        CastSession session = castContext.getSessionManager().getCurrentCastSession();

        boolean isConnected = (session != null && session.isConnected());
        menu.findItem(R.id.action_show_queue).setVisible(isConnected);

        return super.onPrepareOptionsMenu(menu);
    }



    @Override
    protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            Log.d(TAG, "SearchActivity onNewIntent");
            // A new search reaching the running activity replaces the adapter data through the
            // same path as onCreate.
            handleIntent(intent);
    }

    /**
     * Acts only on ACTION_SEARCH; for any other action the list keeps its current content.
     * Uri.encode makes the query safe for the URL, for example "rock musik" becomes
     * "rock%20musik".
     */
    private void handleIntent(Intent intent) {

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            request_url = "https://api.media.example/smart-tv/search.json?text="+Uri.encode(intent.getStringExtra(SearchManager.QUERY));
            new VideoItemLoader(StartActivity.getInstance(), request_url);
            VideoProvider videoProvider = new VideoProvider( getApplicationContext() );
             // buildMedia returns the list directly, so the results are in the adapter before this
             // method returns.
             searchRecords = videoProvider.buildMedia(request_url);
            if (searchRecords.isEmpty()){
                Log.d(TAG, "Ergebnisse sind leer");
            }
             mAdapter.setData(searchRecords);
             mAdapter.notifyDataSetChanged();
             // The spinner is hidden even when the result list is empty.
             mLoadingView.setVisibility(View.GONE);

        }
    }
    /**
     * The field initializers of the inner Runnable (vp and myJsonArray) run when that Runnable is
     * built, on the background thread. Only the body of run() executes on the UI thread, and it
     * calls buildMedia for the same URL again.
     */
    private void fetch(final String searchWord) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() { // run on UI thread
                    VideoProvider vp = new VideoProvider( getApplicationContext() );
                    JSONArray myJsonArray = vp.parseUrl_toArray( request_url + searchWord, 15);
                    @Override
                    public void run() {
                        if (Utils.DEBUG) Log.d(TAG, "------ 1 ------" + myJsonArray);
                        // A null array leaves the current list and spinner unchanged and only
                        // logs.
                        if (myJsonArray != null ) {
                            searchRecords = vp.buildMedia( request_url + searchWord);
                            mAdapter.setData( searchRecords );
                            mAdapter.notifyDataSetChanged();
                            mLoadingView.setVisibility(View.GONE);
                        } else Log.d(TAG,"is NULL");
                    }
                });
            }
        }).start();

    }

    /**
     * Reads id, url, subline, image, date, text, headline and the video fields of each JSON object
     * into a SearchRecord and returns the list created at its start. A missing required string key
     * throws JSONException out of the method.
     */
    private List<MediaInfo> parse(JSONArray jsonArray) throws JSONException {

        ArrayList<MediaInfo> searchRecords = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                // parsing item 'values'
                SearchRecord sr = new SearchRecord(obj.getInt("id"), obj.getString("url"), obj.getString("subline"));

                sr.setImage_url( obj.getString("image"));

                try {
                    SimpleDateFormat s_iso_8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    // Only the first 19 characters are parsed, so anything after the seconds, such
                    // as a zone offset, is ignored. The output has the form dd.MM.yyyy. A date
                    // shorter than 19 characters throws, is caught, and leaves the date unset.
                    Date date = s_iso_8601.parse(obj.getString("date").substring(0, 19));

                    sr.setDate(new SimpleDateFormat("dd.MM.yyyy").format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                sr.setText(obj.getString("text"));
                // Headlines longer than 22 characters are cut to their first 22; subline and url
                // are stored as they are at any length.
                if ( obj.getString("headline").length() > 22)
                    sr.setHeadline( obj.getString("headline").substring(0,22));
                else sr.setHeadline( obj.getString("headline") );
                if ( obj.getString("subline").length() > 12)
                    sr.setSubline( obj.getString("subline"));
                else sr.setSubline( obj.getString("subline") );
                if ( obj.getString("url").length() > 24)
                    sr.setUrl( obj.getString("url"));
                else sr.setUrl( obj.getString("url") );


                try {

                    SimpleDateFormat s_iso_8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date date = s_iso_8601.parse(obj.getString("date").substring(0,19));

                    sr.setDate( new SimpleDateFormat("dd.MM.yyyy").format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // collect the known video fields in a map
                JSONObject videos = obj.getJSONObject( "videos" );
                HashMap map = new HashMap();

                Iterator<String> keys = videos.keys();

                // Only the five keys url, image, thumb, length and id_clip are copied; other keys
                // are skipped. setVideos receives the same map after each key.
                while(keys.hasNext()){
                    String key = keys.next();
                    try {

                        switch (key) {
                            case "url":
                                map.put("url", videos.get(key));
                                break;
                            case "image":
                                map.put("image", videos.get(key));
                                break;
                            case "thumb":
                                map.put("thumb", videos.get(key));
                                break;
                            case "length":
                                map.put("length", videos.get(key));
                                break;
                            case "id_clip":
                                map.put("id_clip", videos.get(key));
                        }
                        sr.setVideos(map);
                    } catch (JSONException j) {
                        // do not create entry or crash
                    }
                }

            }


        return searchRecords;
    }

    // *****
    // *** save and restore instance
    @Override
    public void onSaveInstanceState(Bundle outstate) {
        // Only logs and delegates; no list state is saved, so after recreation onCreate rebuilds
        // the list from the intent.
        Log.d(TAG, "SearchActivity onSaveInstanceState");
        super.onSaveInstanceState(outstate);
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "SearchActivity onRestoreInstanceState");
        // Gets the savedInstanceState saved from onSaveInstanceState().
        super.onRestoreInstanceState(savedInstanceState);
    }

    // *****
    // *** START - RESUME - STOP
    @Override
    protected void onResume() {
        super.onResume();
        // The screen hit is sent on each resume while the preference is on.
        if ( myPrefs.contains("stats_analytics") && myPrefs.getBoolean("stats_analytics", false) ) {
            // The tracker is fetched here too, since the setting may have been turned on after
            // onCreate.
            mTracker = AppController.getInstance().getDefaultTracker();
            mTracker.setScreenName("Page : Suche");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onStart() {

        // Paired with the removal in onStop so the listener lives only while the activity is
        // visible.
        CastContext.getSharedInstance(this).getSessionManager().addSessionManagerListener( sessionManagerListener, CastSession.class);
        super.onStart();
    }

    @Override
    public void onStop() {

        CastContext.getSharedInstance(this).getSessionManager().removeSessionManagerListener( sessionManagerListener, CastSession.class);
        super.onStop();

    }



    /**
     * Redraws the list when a cast session starts, resumes or ends so the cards reflect the new
     * cast state; the other callbacks do nothing.
     */
    private class MySessionManagerListener implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionEnded(CastSession session, int error) {
            SearchActivity.this.mAdapter.notifyDataSetChanged();
       }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            SearchActivity.this.mAdapter.notifyDataSetChanged();

        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            SearchActivity.this.mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {

        }

    }


    }
