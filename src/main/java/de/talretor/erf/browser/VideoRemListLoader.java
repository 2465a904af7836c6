/*
 * Loads the saved clips in the background, building a new VideoProvider each time. Unlike
 * VideoItemLoader it keeps no result, so every start, including a return to the screen, reads the
 * list again and reflects clips saved or removed in the meantime. Stopping cancels the load in
 * progress.
 */
package de.talretor.erf.browser;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.google.android.gms.cast.MediaInfo;

import java.util.List;

/**
 * Loads the saved list (AppController's merk list) through VideoProvider.buildRemListMedia. No
 * network is involved, so callers may also run loadInBackground directly.
 */
public class VideoRemListLoader extends AsyncTaskLoader<List<MediaInfo>> {

    public VideoRemListLoader(Context context) {
        super(context);
    }

    @Override
    public List<MediaInfo> loadInBackground() {
        return new VideoProvider(getContext()).buildRemListMedia();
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
