/*
 * Shows a splash layout, waits 800 ms, then loads the navigation categories through a loader. The
 * first delivery fills the drawer rows and the name lists, and then triggers startApp through a
 * handler. startApp swaps in the main layout and wires up the toolbar, the drawer and its
 * RecyclerView. It creates one fragment per menu name, choosing the fragment's kind from the name
 * or the category URL, and adds all of them to one container; switching sections only shows one
 * fragment and hides the rest. The visible section's name lives in the static activeFragment and,
 * together with the fragments, in the saved state, so a recreated activity restores its fragments
 * instead of building new ones. Cast context and session are tracked alongside: listeners are
 * added in onStart and onResume and removed in onStop and onPause, and session changes refresh the
 * menu so the queue entry shows only while a session is connected.
 */
package de.talretor.erf;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManagerListener;

import de.talretor.erf.Livestream.LivestreamFragment;
import de.talretor.erf.browser.HomeFragment;
import de.talretor.erf.browser.SettingsFragment;
import de.talretor.erf.browser.VideoBrowserFragment;
import de.talretor.erf.browser.VideoRemlistFragment;
import de.talretor.erf.freetext.HtmlFragment;
import de.talretor.erf.models.NavCategory;
import de.talretor.erf.models.NavItem;
import de.talretor.erf.queue.ui.QueueListViewActivity;
import de.talretor.erf.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own loader callback for the category list, so the load result arrives directly in
 * onLoadFinished.
 */
public class StartActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<ArrayList<NavCategory>> {

    private static final String TAG = "STARTACTIVITY";

    /**
     * Set to the newest activity in onCreate. The splash runnable, the drawer toggle and the Cast
     * overlay builder reach the activity through it, as can other classes through getInstance.
     */
    private static StartActivity instance;
    private boolean mIsHoneyCombOrAbove = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
    private DrawerLayout drawer;
    private ActionBarDrawerToggle mDrawerToggle;
    private TextView toolBoxText;
    private Bundle savedState = null;
    /**
     * Endpoint handed to NavLoader in onCreateLoader; its result becomes the drawer and the
     * section list.
     */
    private String request_url = "https://api.videoportal.example/smart-tv/categories.json?platform=android";
    /**
     * Ordered section names. The splash runnable adds "Home" first, and onLoadFinished then
     * appends each category followed by its sub-categories. This order drives fragment creation,
     * the add/show loops and saving.
     */
    private ArrayList<String> menuItems = new ArrayList<>();
    /**
     * Maps each name in menuItems to its category. A repeated name overwrites the earlier entry,
     * so only one category, and later one fragment, exists per name.
     */
    private HashMap<String, NavCategory> menuCategories = new HashMap<>();
    private Integer[] menuHeadlines = {};
    /**
     * menuItems is still empty when this initializer runs, so the map starts empty; startApp or
     * onRestoreInstanceState fill it, keyed by section name.
     */
    private HashMap<String, Fragment> fragmentList = new HashMap<String, Fragment>() {{
        for (int i = 0; i < menuItems.size(); i++) {
            put(menuItems.get(i), null);
        }
    }};
    /**
     * Static, so the visible section's name outlives an activity instance within the same process.
     * It is also written to the saved bundle and read back in onRestoreInstanceState.
     */
    private static String activeFragment = null;
    private FragmentManager fm;
    private Fragment home;
    private VideoRemlistFragment remList;
    /**
     * Becomes true at the end of startApp. onLoadFinished only triggers startApp while it is
     * false, so the layout is built once per activity.
     */
    private boolean startdurch = false;

    private CastContext castContext;
    private CastStateListener castStateListener;
    private IntroductoryOverlay introductoryOverlay;
    private CastSession castSession;
    /**
     * One listener instance, so the same object that is added in onStart and onResume can be
     * removed in onStop and onPause.
     */
    private final SessionManagerListener<CastSession> sessionManagerListener =
            new MySessionManagerListener();
    private MenuItem mediaRouteMenuItem;
    private MenuItem queueMenuItem;

    /**
     * Parent rows for the drawer. startApp passes this same list object to NavAdapter, so
     * onLoadFinished must fill it before startApp runs.
     */
    private List<NavParentItem> navItems = new ArrayList<>();
    /**
     * Receives only the logo and Home items in onLoadFinished.
     */
    ArrayList<NavItem> navMenuItems = new ArrayList<>();
    private Toolbar mToolbar;

    private RecyclerView mRecyclerView;
    private NavAdapter mAdapter;



    /**
     * Returns null until the first onCreate has run; after a recreation it returns the newer
     * activity.
     */
    public static StartActivity getInstance() {
        return instance;
    }
    public DrawerLayout getDrawer() {
        return drawer;
    }

    /**
     * Keeps the incoming bundle so startApp can later choose between building new fragments and
     * restoring saved ones. Cast setup is wrapped in try: if getSharedInstance throws, the trace
     * is printed and castContext stays null, which onResume and onPause check before using it.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        instance = StartActivity.this;

        setContentView(R.layout.splash);

        // "Home" is added before the loader starts, so it precedes all loaded categories in
        // menuItems. The splash stays visible until the first load delivery leads to startApp.
        Handler splashHandler = new Handler();
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                menuItems.add("Home");
                LoaderManager.getInstance(StartActivity.getInstance()).initLoader(999, null, StartActivity.getInstance());
                return;
            }
        }, 800L);

        try {
            // setup the chromecast sessions etc
            castContext = CastContext.getSharedInstance(this);
            castSession = castContext.getSessionManager().getCurrentCastSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once, from the handler after the first category delivery, replacing the splash with the
     * real layout. It needs menuItems, menuCategories and navItems already filled.
     */
    public void startApp() {
        setContentView(R.layout.start_activity);

        mToolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // Runs before the menu is created, so the action bar treats the device as having no
        // hardware menu key.
        getOverflowMenu();

        toolBoxText = findViewById(R.id.toolBarHeadline);

        ///////////////////////////////////////////////////////////////////////////////
        // Get a reference to RecyclerView
        mRecyclerView = findViewById(R.id.Navigation);
        // The adapter reads the rows already collected in navItems; the expand and collapse
        // callbacks are left empty.
        mAdapter = new NavAdapter(this, navItems);
        mAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onListItemExpanded(int position) {
            }

            @Override
            public void onListItemCollapsed(int position) {
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Set a LinearLayoutManager with default vertical orientation
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager); // Set LayoutManager to RecyclerView
        //////////////////////////////////////////////////////////////////////////////////////////


        drawer =  findViewById(R.id.DrawerLayout);
        // Ties the drawer to the toolbar's navigation icon. syncState then draws the icon to match
        // whether the drawer is currently open.
        mDrawerToggle = new ActionBarDrawerToggle(getInstance(), drawer, mToolbar,
                R.string.nav_open, R.string.nav_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        drawer.requestLayout();

        fm = getSupportFragmentManager();

        String versionName = Utils.getAppVersionName(getApplicationContext());

        // A fresh start builds one fragment per menu name. Home is matched by name before any
        // getUrl call, because the Home category built in onLoadFinished gets no URL; "live" is
        // checked before the settings name. The counter n feeds loaderId and grows only in the
        // Home, broadcast/latest and mylist branches. For example, with names Home, a live entry,
        // a latest entry and a broadcast- entry, Home gets 0, the live entry none, latest 1 and
        // broadcast 2.
        if (savedState == null) {
            Bundle bundle;
            int n = 0;
            for (String menuName : menuItems) {
                NavCategory menuCategory = menuCategories.get(menuName);
                if (menuName.equalsIgnoreCase("Home")) {
                    bundle = new Bundle();
                    bundle.putString("request_url", "https://api.videoportal.example/smart-tv/promo.json");
                    bundle.putInt("loaderId", n);
                    home = HomeFragment.getInstance(bundle);
                    fragmentList.put("Home", home);
                } else if (menuCategory.getUrl().equalsIgnoreCase("live")) {
                    LivestreamFragment liveStream = LivestreamFragment.newInstance();
                    fragmentList.put(menuCategory.getName(), liveStream);
                    continue;
                }else if (menuName.equalsIgnoreCase("Einstellungen")) {
                    SettingsFragment settings = new SettingsFragment();
                    fragmentList.put("Einstellungen", settings);
                    continue;
                }else if (menuCategory.getUrl().contains("broadcast-") || menuCategory.getUrl().equalsIgnoreCase("latest")) {
                    bundle = new Bundle();
                    bundle.putString("request_url", "https://api.videoportal.example/smart-tv/" + menuCategory.getUrl() + ".json");
                    bundle.putInt("loaderId", n);
                    bundle.putString("name", menuCategory.getName());
                    fragmentList.put(menuCategory.getName(), VideoBrowserFragment.getInstance(bundle));
                } else if (menuCategory.getUrl().equalsIgnoreCase("mylist")) {
                    bundle = new Bundle();
                    bundle.putInt("loaderId", n);
                    remList = VideoRemlistFragment.getInstance(bundle);
                    fragmentList.put("Meine Liste", remList);
                } else {
                    HtmlFragment html = HtmlFragment.newInstance("https://api.videoportal.example/smart-tv/" + menuCategory.getUrl() +
                            "?platform=android&version=" + versionName, menuCategory.getName());
                    fragmentList.put(menuCategory.getName(), html);
                    continue;
                }
                n++;
            }

            // Shows the section remembered in the static field if one survived, otherwise Home.
            // Failures are printed only in debug builds.
            try {
                if (activeFragment != null) {
                    addFragmentsByName(activeFragment);
                } else {
                    addFragmentsByName("Home");
                }
            } catch (Exception e) {
                if (Utils.DEBUG) {
                    e.printStackTrace();
                }
            }

        } else {
            // On recreation the saved bundle supplies the fragments, and only their visibility is
            // switched. They were restored while the splash had no contentFrame, so their views
            // are made again in it.
            onRestoreInstanceState(savedState);
            // The detach transaction is committed at once with commitNow, so it has taken effect
            // before the attach transaction is queued; the attach then builds each view afresh
            // inside contentFrame.
            List<Fragment> restored = fm.getFragments();
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment fragment : restored) {
                ft.detach(fragment);
            }
            ft.commitNowAllowingStateLoss();
            ft = fm.beginTransaction();
            for (Fragment fragment : restored) {
                ft.attach(fragment);
            }
            ft.commitAllowingStateLoss();
            // activeFragment was set from the bundle by onRestoreInstanceState just above, so the
            // previously visible section is shown again.
            setFragmentsByName(activeFragment);
        }

        // The handler already runs on the main thread, so this runnable executes at once. The
        // listener stored here is registered with castContext only the next time onResume runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                castStateListener = new CastStateListener() {
                    @Override
                    public void onCastStateChanged(int newState) {
                        if (newState != CastState.NO_DEVICES_AVAILABLE) {
                                showIntroductoryOverlay();

                        }
                    }
                };
                castContext = CastContext.getSharedInstance(getInstance());
            }
        });

        // Blocks later loader deliveries from triggering startApp again.
        startdurch = true;
    }



    /**
     * Ignores the id and bundle, so every load queries the same request_url.
     */
    @Override
    public Loader<ArrayList<NavCategory>> onCreateLoader(int loaderId, Bundle bundle) {
        return new NavLoader(StartActivity.this, request_url);
    }

    public void onLoadFinished(Loader<ArrayList<NavCategory>> loader, ArrayList<NavCategory> navCats) {
        // The menu is built only while it holds fewer than three entries. Once "Home" plus at
        // least two categories are in, a repeated delivery adds nothing, so the navigation lists
        // are not filled twice, nor when the first delivery brought no categories.
        if (menuItems.size() < 3 && navItems.isEmpty()) {
                // Add home and LOGO on top. They come first even when no categories could be
                // loaded, so Home is then the only section.
                NavParentItem logoParentItem = new NavParentItem("LOGO",null);
                // The logo row has no child list and is not added to menuItems, so it gets no
                // fragment.
                NavItem logoItem = new NavItem("LOGO");
                navItems.add(logoParentItem);
                navMenuItems.add(logoItem);


                NavCategory homeCategory = new NavCategory("Home");
                homeCategory.setSecondMenu(false);
                menuCategories.put("Home", homeCategory);

                NavParentItem homeParentItem = new NavParentItem("Home",null);
                NavItem homeItem = new NavItem("Home");
                navItems.add(homeParentItem);
                navMenuItems.add(homeItem);

            // With null categories only the logo and Home rows exist. Example: category A with
            // sub-categories A1 and A2, plus category B, gives menuItems Home, A, A1, A2, B and
            // navItems LOGO, Home, A, B.
            if (navCats != null) {
                for (NavCategory navCat : navCats) {
                    menuItems.add(navCat.getName());
                    menuCategories.put(navCat.getName(), navCat);

                    ArrayList<NavChildItem> navChildItems = null;
                    // Sub-categories become child rows and are also entered in menuItems and
                    // menuCategories, so each one gets its own fragment in startApp. Parents
                    // without a second menu keep a null child list.
                    if (navCat.isSecondMenu()) {
                        navChildItems = new ArrayList<>();
                        Iterator<NavCategory> iterator = navCat.getSubNav().iterator();
                        while (iterator.hasNext()) {
                            NavCategory subCategory = iterator.next();
                            menuItems.add(subCategory.getName());
                            menuCategories.put(subCategory.getName(), subCategory);

                            //Add Child to ArrayList
                            NavChildItem navChildItem = new NavChildItem(subCategory.getName());
                            navChildItem.setmUrl(subCategory.getUrl());
                            navChildItems.add(navChildItem);
                        }
                    }

                    // Add parent items to Parent arrayList
                    NavParentItem parentItem = new NavParentItem(navCat.getName(), navChildItems);
                    parentItem.setmUrl(navCat.getUrl());
                    parentItem.setmSubMenu(navCat.isSecondMenu());
                    navItems.add(parentItem);
                }
            }
        }

        // startApp is started through the handler's message, so the layout swap and fragment
        // transactions happen outside this loader callback.
        if (!startdurch) {
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Clears only the names; menuCategories, navItems and the fragments stay as they are.
     */
    public void onLoaderReset(Loader<ArrayList<NavCategory>> loader) {
        menuItems.clear();
    }

    /**
     * The search item's view is connected to this activity's searchable configuration, and its
     * hint comes from a string resource. The Cast button is installed, and the queue item is kept
     * so that onResume can toggle it. The overlay is attempted now because the media route item
     * has only just come into existence.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.browse, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView =  (SearchView) searchMenuItem.getActionView();
        SearchableInfo searchableInfo = searchManager.getSearchableInfo(getComponentName());

        if ( null != searchView ) {
            searchView.setQueryHint(null);
            searchView.setSearchableInfo(searchableInfo);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint(getResources().getString(R.string.hint));
        }

        // Attaching the MediaRouteMenuItem and queue menu icon on the toolbar
        mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(getApplicationContext(),
                menu, R.id.media_route_menu_item);
        queueMenuItem = menu.findItem(R.id.action_show_queue);

        showIntroductoryOverlay();

        return true;
    }

    /**
     * Runs after each invalidateOptionsMenu, including the session listener's calls, and shows the
     * queue item only while a connected session exists. Any exception, such as a missing item, is
     * printed only in debug builds.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // To show the queue menu item
            MenuItem queueItem = menu.findItem(R.id.action_show_queue);
            queueItem.setVisible(castSession != null && castSession.isConnected());
        } catch (Exception e) {
            if (Utils.DEBUG) {
                e.printStackTrace();
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns true for every item, but only the queue item leads to an action: it opens the queue
     * list screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_show_queue) {
            // show queue item
            startActivity(new Intent(StartActivity.this, QueueListViewActivity.class));
        }
        return true;
    }

    /**
     * Key events go first to the Cast context, which may consume volume keys; normal dispatch
     * happens only when it returns false.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return castContext.onDispatchVolumeKeyEventBeforeJellyBean(event)
                || super.dispatchKeyEvent(event);
    }

    /**
     * Registration happens on every resume and is undone in onPause. The state listener is created
     * here if startApp has not made one yet. The launch intent is checked for a join request each
     * time. The queue item is refreshed because the session may have changed while the activity
     * was paused.
     */
    @Override
    protected void onResume() {
        if (castContext != null) {
            if (castStateListener == null) {
                castStateListener = new CastStateListener() {
                    @Override
                    public void onCastStateChanged(int newState) {
                        if (newState != CastState.NO_DEVICES_AVAILABLE) {
                            showIntroductoryOverlay();
                        }
                    }
                };
            }

            castContext.addCastStateListener(castStateListener);
            castContext.getSessionManager().addSessionManagerListener(
                    sessionManagerListener, CastSession.class);

            intentToJoin();

            if (castSession == null) {
                castSession = CastContext.getSharedInstance(this).getSessionManager()
                        .getCurrentCastSession();
            }

            if (queueMenuItem != null) {
                queueMenuItem.setVisible(castSession != null && castSession.isConnected());
            }

        }
        super.onResume();
    }

    /**
     * Mirrors onResume, so no Cast callbacks reach the activity while it is paused.
     */
    @Override
    protected void onPause() {
        if (castContext != null) {
            castContext.removeCastStateListener(castStateListener);
            castContext.getSessionManager().removeSessionManagerListener(
                    sessionManagerListener, CastSession.class);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * mDrawerToggle exists only after startApp, so a configuration change during the splash is
     * passed on without it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Saves the visible name and all section names. Each created fragment whose category has no
     * second menu is stored in the bundle under its section name, which onRestoreInstanceState
     * uses as the lookup key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("activeFragment", StartActivity.activeFragment);
        outState.putStringArrayList("menuItems", menuItems);
        for (int i = 0; i < menuItems.size(); i++) {
            if (fragmentList.get(menuItems.get(i)) != null && !menuCategories.get(menuItems.get(i)).isSecondMenu()) {
                getSupportFragmentManager().putFragment(outState, menuItems.get(i), fragmentList.get(menuItems.get(i)));
            }
        }
   }

    /**
     * The framework calls this, and startApp calls it again explicitly on recreation. Fragments
     * are read back only when the bundle holds a saved Home fragment; each saved name then maps to
     * whatever fragment was stored under that key.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        StartActivity.activeFragment = savedInstanceState.getString("activeFragment");
        // menuItems itself is built again from the loaded categories, together with the drawer and
        // menuCategories; the saved names only look up the saved fragments.
        ArrayList<String> savedItems = savedInstanceState.getStringArrayList("menuItems");
        for (int i = 0; i < savedItems.size(); i++) {
            if (getSupportFragmentManager().getFragment(savedInstanceState, "Home") != null) {
                fragmentList.put(savedItems.get(i), getSupportFragmentManager().getFragment(savedInstanceState, savedItems.get(i)));
            }
        }
    }

    /**
     * Used on a fresh start: every fragment whose category exists and has no second menu is added
     * to contentFrame, tagged with its name. Only the one matching name is shown and the rest are
     * hidden. Example: for "Home" the Home fragment is shown, the title reads "Video Portal" and
     * activeFragment becomes "Home". The commit tolerates state loss.
     */
    private void addFragmentsByName(String name) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuCategories.get(menuItems.get(i)) != null && !menuCategories.get(menuItems.get(i)).isSecondMenu()) {
                if (name.equals(menuItems.get(i))) {
                    ft.add(R.id.contentFrame, fragmentList.get(menuItems.get(i)), menuItems.get(i)).show(fragmentList.get(menuItems.get(i)));
                    String title = menuItems.get(i);
                    if (title.equalsIgnoreCase("home")) title = "Video Portal";
                    toolBoxText.setText(title);
                    activeFragment = menuItems.get(i);
                } else {
                    ft.add(R.id.contentFrame, fragmentList.get(menuItems.get(i)), menuItems.get(i)).hide(fragmentList.get(menuItems.get(i)));
                }
            }
        }
        //Commit the transaction
        ft.commitAllowingStateLoss();
    }

    /**
     * Changes only visibility, so the fragments must already be in the fragment manager. It
     * commits with plain commit, which means it has to run before the activity saves its state.
     */
    public void setFragmentsByName(String name) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuCategories.get(menuItems.get(i)) != null && !menuCategories.get(menuItems.get(i)).isSecondMenu() && !menuCategories.get(menuItems.get(i)).getName().equalsIgnoreCase("LOGO")) {
                if (name.equals(menuItems.get(i))) {
                    ft.show(fragmentList.get(menuItems.get(i)));
                    String title = menuItems.get(i);
                    if (title.equalsIgnoreCase("home")) title = "Video Portal";
                    toolBoxText.setText(title);
                    activeFragment = menuItems.get(i);
                } else {
                    ft.hide(fragmentList.get(menuItems.get(i)));
                }
            }
        }
        //Commit the transaction
        ft.commit();
    }

    /**
     * Forwards to the AppCompat delegate; the session listener relies on this to make
     * onPrepareOptionsMenu run again.
     */
    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    /**
     * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false, so the
     * toolbar shows an overflow button even on devices with a hardware menu key. Any failure
     * leaves the default behaviour in place.
     */
    private void getOverflowMenu() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Bound to the looper of the thread that creates the activity, so startApp runs on the main
     * thread. Only message 0 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Here we create the top navigation
                startApp();

            }
        }
    };

    /**
     * Stays null until startApp has built a mylist fragment, and also on recreation, where that
     * branch is skipped.
     */
    public VideoRemlistFragment getRemList() {
        return remList;
    }

    ExpandableListView expandableListView;

    NavListAdapter navListAdapter;

    /**
     * Pairs with onStop. Failures in getting the Cast context are printed only in debug builds.
     */
    @Override
    public void onStart() {
        try {
            CastContext.getSharedInstance(this).getSessionManager().addSessionManagerListener(
                    sessionManagerListener, CastSession.class);
        } catch (Exception e) {
            if (Utils.DEBUG) {
                e.printStackTrace();
            }
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        CastContext.getSharedInstance(this).getSessionManager().removeSessionManagerListener(
                sessionManagerListener, CastSession.class);
        super.onStop();
    }



    /**
     * Any previous overlay is removed first. A new overlay is built only while the Cast button
     * exists and is visible, and it is posted so that it is created after the current message has
     * finished. setSingleTime limits it to being shown once, and dismissing it clears the field.
     */
    private void showIntroductoryOverlay() {
        if (introductoryOverlay != null) {
            introductoryOverlay.remove();
        }
        if ((mediaRouteMenuItem != null) && mediaRouteMenuItem.isVisible()) {
            Handler mHandler = new Handler();
            mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        introductoryOverlay = new IntroductoryOverlay.Builder(
                                StartActivity.getInstance(), mediaRouteMenuItem)
                                .setTitleText(getString(R.string.introducing_cast))
                                .setOverlayColor(R.color.primary)
                                .setSingleTime()
                                .setOnOverlayDismissedListener(
                                        new IntroductoryOverlay.OnOverlayDismissedListener() {
                                            @Override
                                            public void onOverlayDismissed() {
                                                introductoryOverlay = null;
                                            }
                                        })
                                .build();
                        introductoryOverlay.show();
                    }
                });
        }
    }

    /**
     * The launch intent's data must equal the join URI exactly; only then is a Cast session
     * started from the intent. This runs on every resume with whatever intent the activity
     * currently holds.
     */
    private void intentToJoin() {
        Intent intent = getIntent();
        // Check if the intent carries the cast join URI.
        Uri CAST_URL = Uri.parse("https://castvideos.com/cast/join");
        if (null != intent.getData() && intent.getData().equals(CAST_URL)) {
            // Begins the Session
            castContext.getSessionManager().startSession(intent);
            if (Utils.DEBUG) {
                Log.i(TAG, "Uri joigned: " + CAST_URL);
            }
        }
    }

    /**
     * The session manager listener that keeps track of the current cast session.
     */
    private class MySessionManagerListener implements SessionManagerListener<CastSession> {

        /**
         * Clears castSession only if the ended session is the one stored. Started and resumed
         * sessions replace it. Each of these three callbacks refreshes the menu so the queue item
         * follows the connection; the other callbacks do nothing.
         */
        @Override
        public void onSessionEnded(CastSession session, int error) {
            if (session == castSession) {
                castSession = null;
            }
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            castSession = session;
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            castSession = session;
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionStarting(CastSession castSession) {
        }

        @Override
        public void onSessionStartFailed(CastSession castSession, int i) {
        }

        @Override
        public void onSessionEnding(CastSession castSession) {
        }

        @Override
        public void onSessionResuming(CastSession castSession, String s) {
        }

        @Override
        public void onSessionResumeFailed(CastSession castSession, int i) {
        }

        @Override
        public void onSessionSuspended(CastSession castSession, int i) {
        }

    }
}
