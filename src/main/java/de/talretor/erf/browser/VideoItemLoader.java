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

    public VideoItemLoader(Context context, String url) {
        super(context);
        mUrl = url;
    }

    @Override
    public List<MediaInfo> loadInBackground() {
        return new VideoProvider(getContext()).buildMedia(mUrl);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
