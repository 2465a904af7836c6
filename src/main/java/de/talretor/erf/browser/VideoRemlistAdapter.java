/*
 * Binds a list of Cast MediaInfo objects to grid cards, each with a title, a subline, a thumbnail
 * and a like icon. onCreateViewHolder inflates the card and finds its child views through
 * ViewHolder.newInstance. onBindViewHolder fills those views from the item at the given position
 * and wires the click handlers. getItemCount and onBindViewHolder both treat a list that was never
 * set as empty, so the adapter can be attached before any data arrives.
 */
package de.talretor.erf.browser;

import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.squareup.picasso.Picasso;

import de.talretor.erf.AppController;
import de.talretor.erf.R;

import java.util.List;

import org.json.JSONException;

/**
 * Shows saved videos as cards and reports image, subline and like icon taps to the listener. The
 * empty view passed in is shown or hidden by setData.
 */
public class VideoRemlistAdapter extends RecyclerView.Adapter<VideoRemlistAdapter.ViewHolder> {
    private static final String TAG = "VIDEOREMINDERADAPTER";
    private final static float mAspectRatio = 9f / 16f;
    private final View mEmptyView;
    /**
     * Stays null until setData is called, and is set to null again by the fragment's
     * onLoaderReset.
     */
    private List<MediaInfo> videos;
    /**
     * Receives the image, subline and like icon taps of every card, together with the item and the
     * position it was bound at.
     */
    private final ItemClickListener mClickListener;

    public VideoRemlistAdapter(ItemClickListener listener, View empty) {
        super();
        mClickListener = listener;
        mEmptyView = empty;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.video_item, parent, false);
        // The holder built here only serves to call newInstance, which finds the child views and
        // returns a second holder that keeps them; RecyclerView uses that returned holder.
        return new ViewHolder(view).newInstance(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Guards positions past the end of the list: with three items, position 3 fails 3 >= 4 and
        // only logs, leaving the card as it was.
        if (videos != null && (videos.size() >= (position + 1))) {
            final MediaInfo item = videos.get(position);
            if (item != null) {
                MediaMetadata mediaMetadata = item.getMetadata();
                holder.setTitle(mediaMetadata.getString(MediaMetadata.KEY_TITLE));

                // Cleared before the try so that a recycled card never keeps the previous item's
                // subline.
                holder.setSubline("");
                try {
                    // The subline is built as "date | duration | studio". If either custom-data
                    // key is missing, the JSONException skips setSubline, so the row's subline
                    // stays empty.
                    String subline = "";
                    subline += item.getCustomData().getString("date") + " | " ;
                    subline += item.getCustomData().getString("duration") + " | ";

                    subline += mediaMetadata.getString(MediaMetadata.KEY_STUDIO);
                    holder.setSubline(subline);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Expects the metadata to hold at least two images; the second one, at index 1,
                // becomes the thumbnail.
                WebImage image = mediaMetadata.getImages().get(1);
                holder.setImage(image.getUrl().toString());
                // All three handlers pass the same item and the position captured at bind time;
                // the listener tells them apart by the view it receives.
                holder.mImgView.setOnClickListener(view -> {
                    mClickListener.itemClicked(view, item, position);
                });
                holder.mSublineView.setOnClickListener(view -> {
                    mClickListener.itemClicked(view, item, position);
                });
                holder.mLikeView.setOnClickListener(view -> {
                    mClickListener.itemClicked(view, item, position);
                });

                Resources resources= AppController.getInstance().getResources();
                Uri uri=Uri.parse("android.resource://"+resources.getResourcePackageName(R.drawable.ic_rem_fav_black)+'/'+resources.getResourceTypeName(R.drawable.ic_rem_fav_black)+"/"+resources.getResourceEntryName(R.drawable.ic_rem_fav_black));
                holder.mLikeView.setImageURI(uri);

            } else {
                Log.d(TAG, "Cannot add not founded video item to Listener");
            }
        } else {
            Log.d(TAG, "Cannot add video item to Listener");
        }

    }

    @Override
    public int getItemCount() {
        return (videos == null ? 0 : videos.size());
    }

    /**
     * Replaces the list and notifies the RecyclerView; a null list is stored but leaves the empty
     * view alone and sends no notification.
     */
    public void setData(List<MediaInfo> videos) {
        this.videos = videos;
        if (this.videos != null) {
            if (videos.isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Implemented by the hosting fragment, which decides what each tap does from the view it gets.
     */
    public interface ItemClickListener {
        void itemClicked(View itemView, MediaInfo item, int position);
    }

    /**
     * Holders made with the public constructor have no child views; only those returned by
     * newInstance can be bound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View mParent;
        private ImageView mImgView;
        private  ImageView mLikeView;
        private TextView mTitleView;
        private TextView mSublineView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Looks up the card's child views by id and returns a new holder that keeps them; the like
         * icon starts as the add-favorite drawable.
         */
        public ViewHolder newInstance(View v) {
            ImageView image = v.findViewById(R.id.video_item_img);
            ImageView likeimg = v.findViewById(R.id.likeMe);

            Resources resources= AppController.getInstance().getResources();
            Uri uri=Uri.parse("android.resource://"+resources.getResourcePackageName(R.drawable.ic_add_favorite)+'/'+resources.getResourceTypeName(R.drawable.ic_add_favorite)+"/"+resources.getResourceEntryName(R.drawable.ic_add_favorite));
            likeimg.setImageURI(uri);

            TextView title = v.findViewById(R.id.video_item_title);
            TextView subline = v.findViewById(R.id.video_item_subline);
            return new ViewHolder(v, image, likeimg, subline, title);
        }

        private ViewHolder(View parent, ImageView imgView, ImageView likeImg, TextView subline, TextView title) {
            super(parent);
            mParent = parent;
            mImgView = imgView;
            mSublineView = subline;
            mTitleView = title;
            mLikeView = likeImg;
        }

        public void setTitle(String title) {
            mTitleView.setText(title);
        }

        public void setSubline(String subline) {
            // The null checks let a card layout without a subline or image view still bind without
            // error.
            if (mSublineView != null) {
                mSublineView.setText(subline);
            }
        }

        public void setImage(String url) {
            if (mImgView != null) {
                Uri uriImage = Uri.parse(url);
                // Picasso loads the image asynchronously, shows the progress placeholder
                // meanwhile, and fit() scales the bitmap to the ImageView's measured size.
                Picasso.get()
                        .load(uriImage)
                        .placeholder(R.drawable.infinite_progressbar)
                        .fit()
                        .into(mImgView);
            }
        }

        public void setOnClickListener(View.OnClickListener clickListener) {
            mParent.setOnClickListener(clickListener);
        }

        public ImageView getImageView() {
            return mImgView;
        }
    }
}
