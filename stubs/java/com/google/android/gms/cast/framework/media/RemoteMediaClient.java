/*
 * Stand-in for Google Play services' cast framework: its implementation lives in the Google Play
 * services app and the other end is a cast device, neither of which exists here.
 * This client is the stand-in device's player: it keeps the queue and the current item it is
 * sent, gives each item it accepts a new id (1, 2, 3, ...) as a receiver does, and carries out
 * every request at once.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/** The remote player of a cast session. */
public final class RemoteMediaClient {
    private static final PendingResult<MediaChannelResult> SUCCEEDED = new Succeeded();

    private final MediaQueue mediaQueue = new MediaQueue();
    private final Set<Callback> callbacks = new LinkedHashSet<>();
    private MediaQueueItem currentItem;
    private boolean playing;
    private int nextItemId = 1;

    /** Made by CastSession, which lives in another package. */
    public RemoteMediaClient() {
    }

    /** Replaces the queue by one item holding that media. */
    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, MediaLoadOptions loadOptions) {
        MediaQueueItem item = accept(new MediaQueueItem.Builder(mediaInfo).build());
        // Only autoplay is read from loadOptions; options such as the start position, which the
        // cast framework sends to the receiver, are dropped here.
        return replaceQueue(List.of(item), 0, loadOptions.getAutoplay());
    }

    public PendingResult<MediaChannelResult> queueLoad(
            MediaQueueItem[] items, int startIndex, int repeatMode, JSONObject customData) {
        List<MediaQueueItem> accepted = acceptAll(items);
        // repeatMode and customData are not read, while the cast framework passes both on to the
        // receiver.
        return replaceQueue(accepted, startIndex, accepted.get(startIndex).getAutoplay());
    }

    public PendingResult<MediaChannelResult> queueAppendItem(MediaQueueItem item, JSONObject customData) {
        mediaQueue.append(accept(item));
        return queueStatusUpdated();
    }

    /** Makes the item with that id current and plays it; an unknown id changes nothing. */
    public PendingResult<MediaChannelResult> queueJumpToItem(int itemId, JSONObject customData) {
        MediaQueueItem item = mediaQueue.getItemAtIndex(mediaQueue.indexOfItemWithId(itemId));
        if (item == null) {
            return result();
        }
        currentItem = item;
        playing = true;
        return statusUpdated();
    }

    /** Removing the current item makes the next one current, or none at the end. */
    public PendingResult<MediaChannelResult> queueRemoveItem(int itemId, JSONObject customData) {
        int index = mediaQueue.indexOfItemWithId(itemId);
        if (index < 0) {
            return result();
        }
        boolean wasCurrent = mediaQueue.getItemAtIndex(index) == currentItem;
        if (wasCurrent) {
            currentItem = mediaQueue.getItemAtIndex(index + 1);
            playing &= currentItem != null;
        }
        mediaQueue.removeAt(index);
        queueStatusUpdated();
        return wasCurrent ? statusUpdated() : result();
    }

    public PendingResult<MediaChannelResult> togglePlayback() {
        return isPlaying() ? pause() : play();
    }

    /** Plays the current item; without one nothing plays. */
    public PendingResult<MediaChannelResult> play() {
        playing = currentItem != null;
        return statusUpdated();
    }

    public PendingResult<MediaChannelResult> pause() {
        playing = false;
        return statusUpdated();
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The current item's media, or null when there is no current item. */
    public MediaInfo getMediaInfo() {
        return currentItem == null ? null : currentItem.getMedia();
    }

    public MediaQueueItem getCurrentItem() {
        return currentItem;
    }

    public MediaQueue getMediaQueue() {
        return mediaQueue;
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    private MediaQueueItem accept(MediaQueueItem item) {
        return new MediaQueueItem.Builder(item).setItemId(nextItemId++).build();
    }

    private List<MediaQueueItem> acceptAll(MediaQueueItem[] items) {
        List<MediaQueueItem> accepted = new ArrayList<>();
        for (MediaQueueItem item : items) {
            accepted.add(accept(item));
        }
        return accepted;
    }

    private PendingResult<MediaChannelResult> replaceQueue(
            List<MediaQueueItem> items, int startIndex, boolean play) {
        currentItem = items.get(startIndex);
        playing = play;
        mediaQueue.reload(items);
        queueStatusUpdated();
        return statusUpdated();
    }

    private PendingResult<MediaChannelResult> statusUpdated() {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
        }
        return result();
    }

    private PendingResult<MediaChannelResult> queueStatusUpdated() {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onQueueStatusUpdated();
        }
        return result();
    }

    private static PendingResult<MediaChannelResult> result() {
        return SUCCEEDED;
    }

    /** The outcome of a request to the player. */
    public interface MediaChannelResult extends Result {
    }

    // Every request has succeeded by the time it returns, so a result callback is called at once.
    // (PendingResults.immediatePendingResult would need an Android main looper.)
    private static final class Succeeded extends PendingResult<MediaChannelResult> {
        private static final MediaChannelResult SUCCESS = () -> Status.RESULT_SUCCESS;

        @Override
        public MediaChannelResult await() {
            return SUCCESS;
        }

        @Override
        public MediaChannelResult await(long time, TimeUnit unit) {
            return SUCCESS;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback) {
            callback.onResult(SUCCESS);
        }

        @Override
        public void setResultCallback(
                ResultCallback<? super MediaChannelResult> callback, long time, TimeUnit unit) {
            callback.onResult(SUCCESS);
        }
    }

    /** Told about changes of the player's status and queue. */
    public abstract static class Callback {
        /**
         * Only these two hooks exist and are called; the cast framework's Callback also has
         * others, such as onMetadataUpdated and onPreloadStatusUpdated.
         */
        public void onStatusUpdated() {
        }

        public void onQueueStatusUpdated() {
        }
    }
}
