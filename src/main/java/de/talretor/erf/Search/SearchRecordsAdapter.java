/*
 * Turns a list of cast MediaInfo items into cards with a title, a subline made from custom data, a
 * description, a Picasso thumbnail and a reminder icon. The icon depends on whether the first
 * track's content id is in the reminder list. Taps on the image, like icon, subline and
 * description all go to the single ItemClickListener with the item and its position, and the
 * listener tells them apart by the view. setData replaces the list and redraws it, and a null list
 * counts as zero items.
 */
package de.talretor.erf.Search;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.squareup.picasso.Picasso;

import de.talretor.erf.AppController;
import de.talretor.erf.R;

import java.util.List;

import org.json.JSONException;

public class SearchRecordsAdapter extends RecyclerView.Adapter<SearchRecordsAdapter.ViewHolder> {

    private List<MediaInfo> videos;
    private final ItemClickListener mClickListener;
    private Context appContext;

    /**
     * Height-to-width ratio of 9:16, which is 0.5625.
     */
    private static final float mAspectRatio = 1f * 9 / 16;

    /**
     * Built in two steps: the public constructor takes only the root view, and newInstance looks
     * up the child views and returns a new holder that has them filled in.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View mParent;
        private ImageView mImgView;
        private TextView mSublineView;
        private TextView mTitleView;
        private TextView mDescriptionView;
        private ImageView mLikeView;

        public ViewHolder(View v) {
            super(v);
        }

        public ViewHolder newInstance(View parent) {
            ImageView imgView = parent.findViewById(R.id.video_item_img);
            TextView sublineView = parent.findViewById(R.id.video_item_subline);
            ImageView likeImg = parent.findViewById(R.id.likeMe);

            TextView titleView = parent.findViewById(R.id.video_item_title);
            TextView descriptionView = parent.findViewById(R.id.video_item_description);
            return new ViewHolder(parent, imgView, likeImg, sublineView, titleView, descriptionView);
        }

        private ViewHolder(View parent, ImageView imgView, ImageView likeImage, TextView sublineView, TextView titleView, TextView descriptionView) {
            super(parent);
            this.mParent = parent;
            this.mImgView = imgView;
            this.mSublineView = sublineView;
            this.mTitleView = titleView;
            this.mDescriptionView = descriptionView;
            this.mLikeView = likeImage;
        }

        public void setSubline(String subline) {
            // setSubline and setImage do nothing when their view is absent from the layout;
            // setTitle and setDescription need their views to exist.
            if (this.mSublineView != null) {
                this.mSublineView.setText(subline);
            }
        }

        public void setTitle(String title) {
            this.mTitleView.setText(title);
        }

        public void setDescription(String description) {
            this.mDescriptionView.setText(description);
        }

        public void setImage(String imgUrl) {
            if (this.mImgView != null) {
                Uri uri = Uri.parse(imgUrl);
                // Shows the progress placeholder until the image arrives; fit() scales the image
                // to the view's measured size.
                Picasso.get().load(uri).placeholder(R.drawable.infinite_progressbar).fit().into(this.mImgView);
            }
        }
        public void setOnClickListener(View.OnClickListener listener) {
            this.mParent.setOnClickListener(listener);
        }
        public ImageView getImageView() {
            return mImgView;
        }
    }

    public interface ItemClickListener {
        void itemClicked(View view, MediaInfo item, int position);
    }

    public SearchRecordsAdapter(Context context, ItemClickListener clickListener) {
        this.mClickListener = clickListener;
        this.appContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.video_item, viewGroup, false);

        // The view is inflated with the parent for layout parameters but not attached to it, since
        // RecyclerView attaches it itself.
        return new ViewHolder(view).newInstance(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Get the current video information
        if (videos == null || videos.size() <= position) {
            // A position past the end of the list leaves the holder with whatever it showed
            // before.
            return;
        }

        MediaInfo video = videos.get(position);

        if (video != null) {
            MediaMetadata videoData = video.getMetadata();
            List<WebImage> images = videoData.getImages();
            // The last image is taken as the thumbnail; with three images that is index 2. The
            // item needs at least one image.
            String thumbUrl = images.get(images.size() - 1).getUrl().toString();

            viewHolder.setTitle(videoData.getString(MediaMetadata.KEY_TITLE));
            // Cleared first, so a missing key leaves them empty instead of showing the text this
            // recycled holder showed before.
            viewHolder.setSubline("");
            viewHolder.setDescription("");
            try {
                String subline = "";
                // This gives "date | duration | studio", for example "05.03.2020 | 3:20 | Studio".
                subline += video.getCustomData().getString("date")+" | ";
                subline += video.getCustomData().getString("duration")+" | ";
                subline += videoData.getString(MediaMetadata.KEY_STUDIO);
                viewHolder.setSubline( subline );
                viewHolder.setDescription(video.getCustomData().getString("subtitle"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            viewHolder.setImage(thumbUrl);
            // Image on click listener
            viewHolder.mImgView.setOnClickListener(view -> {
                mClickListener.itemClicked(view, video, position);
            });
            // Like on click listener
            viewHolder.mLikeView.setOnClickListener(view -> {
                mClickListener.itemClicked(view, video, position);
            });

            // Subline
            viewHolder.mSublineView.setOnClickListener(view -> {
                mClickListener.itemClicked(view, video, position);
            });

            // Description on click listener
            viewHolder.mDescriptionView.setOnClickListener(view -> {
                mClickListener.itemClicked(view, video, position);
            });

            // Merken
            Resources resources = AppController.getInstance().getResources();
            Uri uri = null;

            // Uses the same membership rule that itemClicked toggles, so the icon matches the
            // reminder state after each rebind.
            if (AppController.inMerkList(video.getMediaTracks().get(0).getContentId())) {
                uri = Uri.parse("android.resource://" + resources.getResourcePackageName(R.drawable.ic_rem_fav_black)
                        + '/' + resources.getResourceTypeName(R.drawable.ic_rem_fav_black)
                        + '/' + resources.getResourceEntryName(R.drawable.ic_rem_fav_black));

            } else {
                uri = Uri.parse("android.resource://" + resources.getResourcePackageName( R.drawable.ic_add_fav_black)
                        + '/' + resources.getResourceTypeName( R.drawable.ic_add_fav_black)
                        + '/' + resources.getResourceEntryName( R.drawable.ic_add_fav_black));
            }
            viewHolder.mLikeView.setImageURI(uri);

        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Replaces the whole list and redraws every row; passing null empties the grid.
     */
    public void setData(List<MediaInfo> data) {
        videos = data;
        notifyDataSetChanged();
    }


}
