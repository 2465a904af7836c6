/*
 * Lists the current cast queue in a RecyclerView. onResume looks up the connected session's
 * RemoteMediaClient, registers remoteCallback and refreshes, and onPause unregisters it. Every
 * status or queue update calls refresh, which rebinds all rows and shows the empty view when there
 * are no items. The adapter reads everything live from remoteMediaClient and keeps no copy, so
 * with no connected session the client is null and the adapter reports zero rows.
 */
package de.talretor.erf.queue.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.squareup.picasso.Picasso;

import de.talretor.erf.R;

/**
 * Shows the queue of the connected cast session. The playing item offers play/pause, an upcoming
 * one offers to jump to it or to remove it. The list follows the remote player's changes.
 */
public class QueueListViewActivity extends AppCompatActivity {

    /**
     * Looked up afresh in every onResume and null when no session is connected. The adapter reads
     * from it, and the same instance the callback was registered on is unregistered in onPause.
     */
    private RemoteMediaClient remoteMediaClient;
    private QueueAdapter mAdapter;
    private View mEmptyView;
    /**
     * Both player status and queue changes rebuild the whole list: which row is playing and the
     * play/pause icon depend on the status, while the rows themselves depend on the queue.
     */
    private final RemoteMediaClient.Callback remoteCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            refresh();
        }

        @Override
        public void onQueueStatusUpdated() {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.queue_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mEmptyView = findViewById(R.id.empty);

        ViewGroup container = findViewById(R.id.container);
        // With attachToRoot true, inflate returns the container rather than the inflated layout,
        // and findViewById on it still finds the recycler view.
        View list = getLayoutInflater().inflate(R.layout.fragment_recycler_list_view, container, true);
        RecyclerView recyclerView = list.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QueueAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CastSession castSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        // Resolved again on each resume because the session may have started, ended or changed
        // while the screen was away.
        remoteMediaClient = castSession != null && castSession.isConnected() ? castSession.getRemoteMediaClient() : null;
        if (remoteMediaClient != null) {
            remoteMediaClient.registerCallback(remoteCallback);
        }
        // Called even without a session, so the empty view is shown.
        refresh();
    }

    @Override
    protected void onPause() {
        if (remoteMediaClient != null) {
            remoteMediaClient.unregisterCallback(remoteCallback);
        }
        super.onPause();
    }

    private void refresh() {
        mAdapter.notifyDataSetChanged();
        // Checked after notifying the adapter. Zero items, whether from a missing session or an
        // empty queue, shows the empty view.
        mEmptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.queue_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final MediaQueueItem item = remoteMediaClient.getMediaQueue().getItemAtIndex(position);
            MediaMetadata metadata = item.getMedia().getMetadata();
            holder.title.setText(metadata.getString(MediaMetadata.KEY_TITLE));
            holder.subtitle.setText(metadata.getString(MediaMetadata.KEY_SUBTITLE));
            Picasso.get().load(metadata.getImages().get(0).getUrl())
                    .placeholder(R.drawable.infinite_progressbar).into(holder.image);

            MediaQueueItem current = remoteMediaClient.getCurrentItem();
            // A row counts as playing when its item id matches the current item's id; that row
            // shows the play/pause controls and every other row shows jump and remove. When there
            // is no current item, every row is shown as upcoming.
            boolean playing = current != null && current.getItemId() == item.getItemId();
            holder.controls.setVisibility(playing ? View.VISIBLE : View.GONE);
            holder.controlsUpcoming.setVisibility(playing ? View.GONE : View.VISIBLE);
            // The icon follows the player's overall state, not this row, and it is only visible on
            // the playing row.
            holder.playPause.setImageResource(remoteMediaClient.isPlaying()
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            // The listeners are set on every bind because holders are reused for different items,
            // so each bind captures its own item.
            holder.playPause.setOnClickListener(v -> remoteMediaClient.togglePlayback());
            // Jump and remove address the item by its id rather than its position. Their results
            // are not awaited, and the list updates through remoteCallback.
            holder.playUpcoming.setOnClickListener(v -> remoteMediaClient.queueJumpToItem(item.getItemId(), null));
            holder.stopUpcoming.setOnClickListener(v -> remoteMediaClient.queueRemoveItem(item.getItemId(), null));
        }

        @Override
        public int getItemCount() {
            // The null check covers refresh calls made while no session is connected.
            return remoteMediaClient == null ? 0 : remoteMediaClient.getMediaQueue().getItemCount();
        }

        /**
         * Keeps the views of one queue_row, found once when the holder is created.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView subtitle;
            final ImageView image;
            final View controls;
            final View controlsUpcoming;
            final ImageButton playPause;
            final ImageButton playUpcoming;
            final ImageButton stopUpcoming;

            ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.textView);
                subtitle = itemView.findViewById(R.id.textView2);
                image = itemView.findViewById(R.id.imageView1);
                controls = itemView.findViewById(R.id.controls);
                controlsUpcoming = itemView.findViewById(R.id.controls_upcoming);
                playPause = itemView.findViewById(R.id.play_pause);
                playUpcoming = itemView.findViewById(R.id.play_upcoming);
                stopUpcoming = itemView.findViewById(R.id.stop_upcoming);
            }
        }
    }
}
