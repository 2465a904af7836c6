/*
 * Stand-in for Google Play services' cast framework: its implementation lives in the Google Play
 * services app and the other end is a cast device, neither of which exists here.
 * This queue is the stand-in device's own list of items, kept and changed by RemoteMediaClient.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaQueueItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The queue of the session's remote player. */
public final class MediaQueue {
    private final List<MediaQueueItem> items = new ArrayList<>();
    private final Set<Callback> callbacks = new LinkedHashSet<>();

    MediaQueue() {
    }

    public int getItemCount() {
        return items.size();
    }

    /** The item at that index, or null when there is none. */
    public MediaQueueItem getItemAtIndex(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** The id of the item at that index, or MediaQueueItem.INVALID_ITEM_ID when there is none. */
    public int itemIdAtIndex(int index) {
        MediaQueueItem item = getItemAtIndex(index);
        return item == null ? MediaQueueItem.INVALID_ITEM_ID : item.getItemId();
    }

    public int[] getItemIds() {
        return items.stream().mapToInt(MediaQueueItem::getItemId).toArray();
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

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    void reload(List<MediaQueueItem> newItems) {
        items.clear();
        items.addAll(newItems);
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.itemsReloaded();
        }
    }

    void insert(int index, List<MediaQueueItem> newItems) {
        items.addAll(index, newItems);
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.itemsInsertedInRange(index, newItems.size());
        }
    }

    void removeAt(int index) {
        items.remove(index);
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.itemsRemovedAtIndexes(new int[] {index});
        }
    }

    /** Told about changes of the queue. */
    public abstract static class Callback {
        public void itemsReloaded() {
        }

        public void itemsInsertedInRange(int insertIndex, int insertCount) {
        }

        public void itemsRemovedAtIndexes(int[] indexes) {
        }
    }
}
