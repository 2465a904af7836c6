/*
 * Binds a list of Cast MediaInfo items into fixed-width cards with a 16:9 image, a title, a date |
 * duration | studio subline and a favourite button. A constructor fixes the card width once,
 * either from the display or from a given width; onCreateViewHolder applies it to each inflated
 * card, and setData swaps in the list that onBindViewHolder reads. Taps on the image, the subline
 * and the button all reach the same ItemClickListener with the item and its position, so the
 * listener has to tell them apart by the tapped view.
 */
package de.talretor.erf.browser;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.squareup.picasso.Picasso;

import de.talretor.erf.AppController;
import de.talretor.erf.R;
import de.talretor.erf.utils.Utils;

import java.util.List;

import org.json.JSONException;

public class LikeListAdapter extends RecyclerView.Adapter<LikeListAdapter.ViewHolder> {
    private static final String TAG = "LIKELISTADAPTER";

    private final Context appContext;
    private List<MediaInfo> videos;
    private final ItemClickListener mClickListener;
    private final int imageHeight;
    /**
     * Card width before it is scaled by density in onCreateViewHolder, already reduced by 12.
     */
    private final int itemWidth;
    private final float density;

    public LikeListAdapter(ItemClickListener clickListener, Context context) {
        this.mClickListener = clickListener;
        this.appContext = context;
        this.density = context.getResources().getDisplayMetrics().density;
        // The width budget is 90% of the real display width, for example 1080 * 0.90 = 972.0.
        double screenWidth = Utils.getDisplaySize(context, true).x * 0.90;

        // The cap is 360 on tablets and in landscape, and 320 on a phone in portrait.
        int maxItemWidth = (context.getResources().getBoolean(R.bool.isTablet) ? 360 : (
                Utils.isOrientationPortrait(context) ? 320 : 360));
        int itemImageWidth = (int) Math.floor(screenWidth);
        // Takes the smaller of budget and cap, minus 12, so a phone in portrait with 972 gets
        // min(972, 320) - 12 = 308.
        itemWidth = Math.min(itemImageWidth, maxItemWidth) - 12;
        // The 16:9 image height is rounded up: ceil(308 * 9 / 16) = ceil(173.25) = 174.
        imageHeight = (int) Math.ceil((itemWidth * 9.0) / 16);
    }

    /**
     * Same sizing, but it starts from sizeX instead of 90% of the display width, so sizeX = 540 on
     * a tablet gives min(540, 360) - 12 = 348.
     */
    public LikeListAdapter(ItemClickListener clickListener, Context context, int sizeX) {
        this.appContext = context;
        this.mClickListener = clickListener;
        this.density = context.getResources().getDisplayMetrics().density;
        int maxItemWidth = (context.getResources().getBoolean(R.bool.isTablet) ? 360 : (
                Utils.isOrientationPortrait(context) ? 320 : 360));
        itemWidth = Math.min(sizeX, maxItemWidth) - 12;
        imageHeight = (int) Math.ceil((itemWidth * 9.0) / 16);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.video_item_home, viewGroup, false);
        // itemWidth is multiplied by display density, so at density 3.0 a width of 308 becomes
        // floor(924.0) = 924 pixels.
        view.getLayoutParams().width = (int) Math.floor(itemWidth * density);
        // The holder built from view only serves to call newInstance, which looks up the child
        // views and returns a second holder that owns them.
        return new ViewHolder(view).newInstance(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Skips binding before setData has supplied a list or when the position lies past its end.
        if (videos == null || videos.size() <= i) {
            return;
        }

        MediaInfo mediaInfo = videos.get(i);
        if (mediaInfo != null) {
            MediaMetadata mediaMetadata = mediaInfo.getMetadata();

            viewHolder.setTitle(mediaMetadata.getString(MediaMetadata.KEY_TITLE));

            // org.json getString throws when date or duration is missing. The subline then stays
            // empty instead of keeping a recycled holder's text.
            viewHolder.setmSubline("");
            try {
                String subline = "";
                subline += mediaInfo.getCustomData().getString("date");
                subline += " | ";
                subline += mediaInfo.getCustomData().getString("duration");
                subline += " | ";
                subline += mediaMetadata.getString(MediaMetadata.KEY_STUDIO);
                viewHolder.setmSubline(subline);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Uses the second image of the metadata, so each item needs at least two images.
            viewHolder.setImage(mediaMetadata.getImages().get(1).getUrl().toString());
            // All three listeners capture this item and position at bind time, and a later bind of
            // the holder replaces them.
            viewHolder.mImgView.setOnClickListener(view -> mClickListener.itemClicked(view, mediaInfo, i));
            viewHolder.mSublineView.setOnClickListener(view -> mClickListener.itemClicked(view, mediaInfo, i));
            viewHolder.imgButton.setOnClickListener(view -> mClickListener.itemClicked(view, mediaInfo, i));

            Resources resources = AppController.getInstance().getResources();
            Uri uri = Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + resources.getResourcePackageName(R.drawable.ic_rem_favorite)
                            + '/' + resources.getResourceTypeName(R.drawable.ic_rem_favorite)
                            + '/' + resources.getResourceEntryName(R.drawable.ic_rem_favorite));
            viewHolder.imgButton.setImageURI(uri);
        } else {
            Log.d(TAG, "Cannot add not founded video item to Listener");
        }
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    public void setData(List<MediaInfo> data) {
        this.videos = data;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The default implementation returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View mParent;
        private ImageView mImgView;
        private TextView mTitleView;
        private TextView mSublineView;
        private ImageView imgButton;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Finds the image, title, subline and likeMe views in the card and hands them to the
         * private constructor; it also stores the button on this throwaway holder.
         */
        public ViewHolder newInstance(View itemView) {
            ImageView img = itemView.findViewById(R.id.video_item_img);
            TextView title = itemView.findViewById(R.id.video_item_title);
            TextView subline = itemView.findViewById(R.id.video_item_subline);
            imgButton = itemView.findViewById(R.id.likeMe);
            return new ViewHolder(itemView, imgButton, img, subline, title);
        }

        private ViewHolder(View itemView, ImageView imgButton, ImageView img, TextView subline, TextView title) {
            super(itemView);
            mParent = itemView;
            mImgView = img;
            mSublineView = subline;
            mTitleView = title;
            this.imgButton = imgButton;
        }

        /**
         * The setters leave out views that the layout does not have.
         */
        public void setmSubline(String mSubline) {
            if (mSublineView != null) {
                mSublineView.setText(mSubline);
            }
        }

        public void setTitle(String title) {
            if (mTitleView != null) {
                mTitleView.setText(title);
            }
        }

        /**
         * Picasso shows infinite_progressbar until the download finishes, and fit() scales the
         * image to the measured size of mImgView.
         */
        public void setImage(String imgUrl) {
            Uri imgUri = Uri.parse(imgUrl);
            Picasso.get()
                    .load(imgUri)
                    .placeholder(R.drawable.infinite_progressbar)
                    .fit()
                    .into(mImgView);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            mParent.setOnClickListener(listener);
        }

        public ImageView getImageView() {
            return mImgView;
        }
    }

    public interface ItemClickListener {
        /**
         * v is the image, subline or button that was tapped, and position is the adapter position
         * captured when the row was bound.
         */
        void itemClicked(View v, MediaInfo mediaItem, int position);
    }
}
