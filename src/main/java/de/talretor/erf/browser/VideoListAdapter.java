/*
 * Shows a list of Cast MediaInfo items as cards in a RecyclerView. setData hands over the list and
 * refreshes, and getItemCount reports zero until then. onCreateViewHolder inflates a card and sets
 * its width from a dp value. onBindViewHolder fills the title and subline, loads the last metadata
 * image with Picasso, routes clicks on four child views to the ItemClickListener, and picks the
 * like icon by checking the first track's content id against the saved list in AppController.
 */
package de.talretor.erf.browser;

import android.content.ContentResolver;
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

/**
 * Adapter to display the video list.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    /**
     * Card width in dp, converted to pixels in onCreateViewHolder; with the default maxWidth of
     * 600 this is 576.
     */
    private final int itemWidth;

    private static final float mAspectRatio = 0.5625f;

    private final ItemClickListener mClickListener;
    private final Context appContext;
    /**
     * Null until setData runs; the caller's list is held directly.
     */
    private List<MediaInfo> videos;
    private final float density;

    public VideoListAdapter(ItemClickListener clickListener, Context context, int maxWidth) {
        mClickListener = clickListener;
        appContext = context;
        // Read once here, so each card width uses the density from construction time.
        density = context.getResources().getDisplayMetrics().density;
        itemWidth = maxWidth -24;
    }

    public VideoListAdapter(ItemClickListener clickListener, Context context) {
        this(clickListener, context, 600);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.video_item, viewGroup, false);
       // Overrides the layout's width in pixels, e.g. 576 dp at density 2.0 gives floor(1152.0) =
       // 1152 px.
       view.getLayoutParams().width = (int) Math.floor(itemWidth * density);

        // The first holder only serves to call newInstance, which looks up the child views and
        // returns a second holder that holds them; that second holder is the one returned.
        return new ViewHolder(view).newInstance(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final MediaInfo video = videos.get(position);
        MediaMetadata metadata = video.getMetadata();
        List<WebImage> imgList = metadata.getImages();
        // Takes the last image in the metadata list; an empty list throws here.
        String url = imgList.get(imgList.size()-1).getUrl().toString();

        viewHolder.setTitle(metadata.getString(MediaMetadata.KEY_TITLE));
        // A missing key stops the rest of this block, so subline and description stay empty for
        // this row.
        viewHolder.setSubline("");
        viewHolder.setDescription("");
        try {
            // Builds "date | duration | studio", e.g. D | T | S; a missing key skips the subline
            // and description for this row.
            String subTitle = video.getCustomData().getString("date");
            subTitle += " | " + video.getCustomData().getString("duration");
            subTitle += " | " + metadata.getString(MediaMetadata.KEY_STUDIO);
            viewHolder.setSubline(subTitle);
            viewHolder.setDescription(video.getCustomData().getString("subtitle"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        viewHolder.setImage(url);
        // All four views pass the same item and its position at bind time; the listener tells them
        // apart by the view argument.
        viewHolder.mImgView.setOnClickListener(view -> mClickListener.itemClicked(view,  video, position));
        viewHolder.mLikeView.setOnClickListener(view -> mClickListener.itemClicked(view,  video, position));
        viewHolder.mSublineView.setOnClickListener(view -> mClickListener.itemClicked(view,  video, position));
        viewHolder.mDescriptionView.setOnClickListener(view -> mClickListener.itemClicked(view,  video, position));

        // show whether the video is on the saved list
        Resources res = AppController.getInstance().getResources();
        Uri imageUri;
        // The first media track's content id is the saved-list key, so an item without tracks
        // throws here.
        if( AppController.inMerkList( video.getMediaTracks().get(0).getContentId())){
             imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + res.getResourcePackageName(R.drawable.ic_rem_fav_black)
                    + '/' + res.getResourceTypeName(R.drawable.ic_rem_fav_black)
                    + '/' + res.getResourceEntryName(R.drawable.ic_rem_fav_black) );

        }else {
            // append to favorites as default
            imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://" + res.getResourcePackageName(R.drawable.ic_add_fav_black)
                    + '/' + res.getResourceTypeName(R.drawable.ic_add_fav_black)
                    + '/' + res.getResourceEntryName(R.drawable.ic_add_fav_black) );
        }

        viewHolder.mLikeView.setImageURI(imageUri);
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    public void setData(List<MediaInfo> data) {
        this.videos = data;
        // Redraws every row, since no range of changes is given.
        notifyDataSetChanged();
    }

    public List<MediaInfo> getVideos() {
        return videos;
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are not set up here, so the default from super applies.
        return super.getItemId(position);
    }

    /**
     * View holder that corresponds to a particular item in the list.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are set only by the private constructor; a holder made with the public
         * constructor keeps them null.
         */
        private ImageView mImgView;
        private ImageView mLikeView;
        private View mParent;
        private TextView mSublineView;
        private TextView mTitleView;
        private TextView mDescriptionView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder newInstance(View parent) {
            ImageView img = parent.findViewById(R.id.video_item_img);
            TextView subline = parent.findViewById(R.id.video_item_subline);
            ImageView likeImg = parent.findViewById(R.id.likeMe);
            TextView title = parent.findViewById(R.id.video_item_title);
            TextView description = parent.findViewById(R.id.video_item_description);
            return new ViewHolder(parent, img, likeImg, subline, title, description);
        }

        private ViewHolder(View parent, ImageView img, ImageView likeImg, TextView subline, TextView title, TextView description) {
            super(parent);
            mParent = parent;
            mImgView = img;
            mSublineView = subline;
            mTitleView = title;
            mDescriptionView = description;
            mLikeView = likeImg;
        }

        public void setSubline(String txt) {
            // Subline and image are null-checked; title and description are not, so the layout
            // must contain those views.
            if (mSublineView != null) {
                mSublineView.setText(txt);
            }
        }

        public void setTitle(String txt) {
            mTitleView.setText(txt);
        }

        public void setDescription(String txt) {
            mDescriptionView.setText(txt);
        }

        public void setImage(String url) {
            if (mImgView != null) {
                final Uri imgUrl = Uri.parse(url);
                // Shows the placeholder while loading; fit scales the image to the view's measured
                // size.
                Picasso.get().load(imgUrl)
                        .placeholder(R.drawable.infinite_progressbar)
                        .fit().into(mImgView);
            }
        }

        /**
         * Sets the listener on the whole card root, separate from the per-view listeners set in
         * onBindViewHolder.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            mParent.setOnClickListener(listener);
        }

        public ImageView getImageView() {
            return mImgView;
        }
    }

    public interface ItemClickListener {
        void itemClicked(View view, MediaInfo item, int position);
    }
}
