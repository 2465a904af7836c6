/*
 * Loads the navigation categories on a background thread. It fetches a JSON array from the given
 * url and turns each element's name, url and secondMenu flag into a NavCategory; for each category
 * flagged secondMenu it fetches a second JSON array and attaches its entries as subcategories.
 */
package de.talretor.erf;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import de.talretor.erf.models.NavCategory;
import de.talretor.erf.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

public class NavLoader extends AsyncTaskLoader<ArrayList<NavCategory>> {

    /**
     * The Url of the Nav-File
     */
    private final String mUrl;

    /**
     * Constructor
     *
     * @param context
     * @param url
     */
    public NavLoader(Context context, String url) {
        super(context);
        mUrl = url;

    }

    @Override
    public ArrayList<NavCategory> loadInBackground() {

        try {
            String response;
            ArrayList<NavCategory> categories;
            response = Utils.getText(mUrl, getContext());

            categories = new ArrayList<>();
            JSONArray json = new JSONArray(response);
            for (int i = 0; i < json.length(); i++) {
                NavCategory category = new NavCategory(json.getJSONObject(i).getString("name"));
                category.setUrl(json.getJSONObject(i).getString("url"));
                category.setSecondMenu(json.getJSONObject(i).getBoolean("secondMenu"));
                if (category.isSecondMenu()) {
                    // One extra request per secondMenu category, sending the category's url value
                    // as the id query parameter; subcategories read only name and url, so they
                    // never get a sub-navigation of their own.
                    response = Utils.getText("https://api.broadcaster.example/smart-tv/subcategory.json?id=" + category.getUrl() + "&platform=android", getContext());
                    ArrayList<NavCategory> subNav = new ArrayList<>();
                    JSONArray jsonsub = new JSONArray(response);
                    for (int j = 0; j < jsonsub.length(); j++) {
                        NavCategory subcategory = new NavCategory(jsonsub.getJSONObject(j).getString("name"));
                        subcategory.setUrl(jsonsub.getJSONObject(j).getString("url"));
                        subNav.add(subcategory);
                    }
                    category.setSubNav(subNav);
                }
                categories.add(category);
            }
            return categories;
        } catch (Exception e) {
            Log.d(AppController.TAG, "Failed to parse the json for media list" + e, e);
        }
        return null;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // No result is kept between runs, so each start forces a fresh fetch.
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
