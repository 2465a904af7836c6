/*
 * Stand-in for Google Play services' cast framework: its implementation lives in the Google Play
 * services app and the other end is a cast device, neither of which exists here.
 * This queue is the stand-in device's own list of items, kept and changed by RemoteMediaClient.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaQueueItem;

import java.util.ArrayList;
import java.util.List;

/** The queue of the session's remote player. */
public final class MediaQueue {
    private final List<MediaQueueItem> items = new ArrayList<>();

    MediaQueue() {
    }

    public int getItemCount() {
        return items.size();
    }

    /** The item at that index, or null when there is none. */
    public MediaQueueItem getItemAtIndex(int index) {
        // A valid index never gives null here, unlike the cast framework, which returns null for
        // an item it has not fetched yet.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** The index of the item with that id, or -1 when there is none. */
    public int indexOfItemWithId(int itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemId() == itemId) {
                return i;
            }
        }
        return -1;
    }

    void reload(List<MediaQueueItem> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    void append(MediaQueueItem item) {
        items.add(item);
    }

    void removeAt(int index) {
        items.remove(index);
    }
}
