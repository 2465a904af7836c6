/*
 * Shows one web page and reports its screen view. newInstance stores url and name as arguments,
 * and onCreate reads them back together with the default preferences and the app's analytics
 * tracker. onViewCreated loads url into the WebView, and each onResume sends a screen view named
 * after name when the opt-in is stored as true. onCreate reads the arguments directly, so the
 * fragment has to be made through newInstance.
 */
package de.talretor.erf.freetext;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.talretor.erf.AppController;
import de.talretor.erf.R;

/**
 * An info section: shows the API's HTML page at the "url" argument in a WebView.
 */
public class HtmlFragment extends Fragment {

    private String url;
    private String name;
    private SharedPreferences myPrefs;
    private Tracker mTracker;

    /**
     * The values go into the arguments Bundle, so the system can recreate the fragment with the
     * same url and name.
     */
    public static HtmlFragment newInstance(String url, String name) {
        HtmlFragment fragment = new HtmlFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
        name = getArguments().getString("name");
        myPrefs = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());
        mTracker = AppController.getInstance().getDefaultTracker();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_impressum, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView freetext = view.findViewById(R.id.freetext);
        // The page is loaded afresh every time the view is created.
        freetext.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen views are sent only when the user has stored true for "stats_analytics".
        if (myPrefs.contains("stats_analytics") && myPrefs.getBoolean("stats_analytics", false)) {
            // The screen name is the name argument after the prefix "Page : ". A hit goes out on
            // every resume, so returning to the section is counted again.
            mTracker.setScreenName("Page : " + name);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
