/*
 * Turns a list of Cast MediaInfo items into fixed-width cards for a horizontal RecyclerView. Each
 * constructor derives a card width in dp, from 90% of the display or from a width the caller
 * gives, capped at 320 or 360, and onCreateViewHolder turns it into pixels with the screen
 * density. Each bind fills a title, a "date | duration | studio" subline from the custom data, and
 * an image loaded with Picasso. It routes clicks on the image, text block and like icon to the
 * ItemClickListener along with the media and its position. setData replaces the whole list and
 * redraws.
 */
package de.talretor.erf.browser;

import android.content.Context;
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
import com.squareup.picasso.Picasso;

import de.talretor.erf.R;
import de.talretor.erf.utils.Utils;

import java.util.List;

import org.json.JSONException;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.ViewHolder>
{
    private static final String TAG = "HOMELISTADAPTER";

    private final  ItemClickListener mClickListener;
    private List<MediaInfo> videos;
    /**
     * Height-to-width ratio used to size the image for a card.
     */
    private static final float mAspectRatio = 0.5625f; // == 9f / 16
    /**
     * Screen density, used to turn the dp card width into pixels.
     */
    private final float density;
    /**
     * Card width in dp after the margins are taken off.
     */
    private final int itemWidth;
    private final int imageHeight;
    private final Context appContext;

    public HomeListAdapter(ItemClickListener mClickListener, Context appContext)
    {
        this.mClickListener = mClickListener;
        this.appContext = appContext;
        density = appContext.getResources().getDisplayMetrics().density;
        // Example: a display width of 400 gives floor(360.0) = 360, which the cap below lowers to
        // 320 on a phone in portrait.
        int screenWidth = (int) Math.floor(Utils.getDisplaySize(appContext, true).x * 0.9);
        final boolean isTablet = appContext.getResources().getBoolean(R.bool.isTablet);
        final boolean isLandscape = !Utils.isOrientationPortrait(appContext);
        // Phones in portrait are capped at 320; tablets or any landscape screen at 360.
        final int scaleToFit = (!isTablet && !isLandscape) ? 320 : 360;
        screenWidth = Math.min(screenWidth, scaleToFit);
        // With a cap of 320, itemWidth is 308 and imageHeight is ceil(308 × 0.5625) = ceil(173.25)
        // = 174.
        itemWidth = screenWidth - (8 + 4);// subtract the item margins
        this.imageHeight = (int) Math.ceil(itemWidth * mAspectRatio);
    }

    /**
     * Same sizing as above, but starting from the given width instead of 90% of the display.
     */
    public HomeListAdapter(ItemClickListener mClickListener, Context appContext, final int mItemWidth)
    {
        this.appContext = appContext;
        this.mClickListener = mClickListener;
        density = appContext.getResources().getDisplayMetrics().density;
        final boolean isTablet = appContext.getResources().getBoolean(R.bool.isTablet);
        final boolean isLandscape = !Utils.isOrientationPortrait(appContext);
        final int scaleToFit = (!isTablet && !isLandscape) ? 320 : 360;
        int screenWidth = Math.min(mItemWidth, scaleToFit);
        itemWidth = screenWidth - (8 + 4);// subtract the item margins
        this.imageHeight = (int) Math.ceil(itemWidth * mAspectRatio);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_item_home, viewGroup, false);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only the width is forced; with itemWidth 308 and density 2 the card is floor(616.0) =
        // 616 pixels wide, and the return below builds the real holder through newInstance on a
        // first holder.
        layoutParams.width = (int) Math.floor(itemWidth * density);
        // create the view holder
        return new ViewHolder(view).newInstance(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i)
    {
        // Positions past the end of the list, or a null list, are logged and left unbound.
        if (videos == null || videos.size() < i+1)
        {
            Log.d(TAG, "Cannot add video item to Listener");
            return;
        }

        // A null entry is skipped, so the holder keeps whatever a previous bind put in it.
        final MediaInfo media = videos.get(i);
        if (media == null)
        {
            Log.d(TAG, "Cannot add not founded video item to Listener");
            return;
        }

        MediaMetadata mediaMetadata = media.getMetadata();

        viewHolder.setTitle(mediaMetadata.getString(MediaMetadata.KEY_TITLE));
        viewHolder.setmSubline("");

        try
        {
            // Renders "date | duration | studio". JSONObject.getString throws when a key is
            // missing, which leaves the subline empty rather than a recycled row's text.
            String subline = "" + media.getCustomData().getString("date");
            subline += " | ";
            subline += media.getCustomData().getString("duration");
            subline += " | ";
            subline += mediaMetadata.getString(MediaMetadata.KEY_STUDIO);
            viewHolder.setmSubline(subline);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Uses the image at index 1, so each item's metadata needs at least two images.
        viewHolder.setImage(mediaMetadata.getImages().get(1).getUrl().toString());
        // Each lambda captures the position at bind time and passes the clicked view, which lets
        // the listener tell the image, text and like icon apart by id.
        viewHolder.mImgView.setOnClickListener(view -> mClickListener.itemClicked(view, media, i));
        viewHolder.mTextContainer.setOnClickListener(view -> mClickListener.itemClicked(view, media, i));
        viewHolder.imgButton.setOnClickListener(view -> mClickListener.itemClicked(view, media, i));
    }

    @Override
    public long getItemId(int position)
    {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as zero items.
        return videos == null ? 0 : videos.size();
    }

    public void setData(List<MediaInfo> data)
    {
        // Null is accepted and empties the row; notifyDataSetChanged redraws every visible card.
        videos = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private int width;
        private int height;

        private View mParent;
        private ImageView mImgView;
        private TextView mTitleView;
        private TextView mSublineView;
        private View mTextContainer;
        private ImageView imgButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Looks up the card's children and returns a new holder bound to them; it also stores the
         * like view on the holder it is called on.
         */
        public ViewHolder newInstance(View parent)
        {
            final ImageView imageView = parent.findViewById(R.id.video_item_img);
            final TextView titleView = parent.findViewById(R.id.video_item_title);
            final TextView sublineView = parent.findViewById(R.id.video_item_subline);
            imgButton = parent.findViewById(R.id.likeMe);
            final View textContainer = parent.findViewById(R.id.video_item_text_container);
            return new ViewHolder(parent, imgButton, imageView, textContainer, sublineView, titleView);
        }

        private ViewHolder(View v, ImageView likeView, ImageView imageView, View textContainer, TextView sublineView, TextView titleView)
        {
            super(v);
            mParent = v;
            mImgView = imageView;
            mTextContainer = textContainer;
            mSublineView = sublineView;
            mTitleView = titleView;
            imgButton = likeView;
        }

        public void setmSubline(String subLine)
        {
            if(mSublineView != null)
                mSublineView.setText(subLine);
        }
        public void setTitle(String title)
        {
            if(mTitleView != null)
                mTitleView.setText(title);
        }

        /**
         * Shows a placeholder while loading, and fit() scales the image to the ImageView's
         * measured size.
         */
        public void setImage(String url)
        {
            Uri imgURL = Uri.parse(url);
            Picasso.get()
                    .load(imgURL)
                    .placeholder(R.drawable.infinite_progressbar)
                    .fit()
                    .into(mImgView);
        }
        /**
         * Sets a listener on the whole card; onBindViewHolder sets listeners on the image, text
         * block and like icon instead.
         */
        public void setOnClickListener(View.OnClickListener listener)
        {
            mParent.setOnClickListener(listener);
        }
        public ImageView getImageView()
        {
            return mImgView;
        }
    }

    public interface ItemClickListener
    {
        void itemClicked(View view, MediaInfo media, int position);
    }
}
