/*
 * Loads the clip list for one URL in the background. loadInBackground builds the list with a new
 * VideoProvider, deliverResult keeps it in mData, and onStartLoading fetches only while mData is
 * null, so once a result has been delivered the same instance does not fetch again. Stopping
 * cancels a load that is in flight.
 */
package de.talretor.erf.browser;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.google.android.gms.cast.MediaInfo;

import java.util.List;

/**
 * Loads the clips at mUrl through VideoProvider.buildMedia.
 */
public class VideoItemLoader extends AsyncTaskLoader<List<MediaInfo>> {

    private final String mUrl;
    /**
     * The last delivered result, null until the first delivery. A delivered null also leaves it
     * null, so the next start fetches again.
     */
    private List<MediaInfo> mData;

    public VideoItemLoader(Context context, String url) {
        super(context);
        mUrl = url;
    }

    @Override
    public List<MediaInfo> loadInBackground() {
        return new VideoProvider(getContext()).buildMedia(mUrl);
    }

    @Override
    public void deliverResult(List<MediaInfo> data) {
        mData = data;
        super.deliverResult(data);
    }

    /**
     * The clips are loaded once: a screen that starts again keeps the result it was sent, so a
     * grid that appends each result as a page does not get the same page twice.
     */
    @Override
    protected void onStartLoading() {
        if (mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
