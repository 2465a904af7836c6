/*
 * Binds Cast MediaInfo items into list rows that show a thumbnail, a title split into a leading
 * part and a headline, and the name of the first media track. setData supplies the list that
 * getItemCount and onBindViewHolder read. Each bind loads a 140-pixel-wide thumbnail through
 * Picasso with a spinning placeholder and routes taps on the image, the text view and an optional
 * menu view to the ItemClickListener.
 */
package de.talretor.erf.browser;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.squareup.picasso.Picasso;

import de.talretor.erf.R;

import java.util.List;

public class StartListAdapter extends RecyclerView.Adapter<StartListAdapter.ViewHolder> {
    private static final String TAG = "STARTLISTADAPTER";
    /**
     * Height-to-width ratio of the thumbnail, 0.5625.
     */
    private static final float mAspectRatio = 9f/16f;
    private List<MediaInfo> videos;
    private final ItemClickListener mClickListener;

    public StartListAdapter(ItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.home_list_item, viewGroup, false);
        return new ViewHolder(view).newInstance(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // getItemCount reports 0 until setData has supplied a list, so a bind only happens once
        // videos is set.
        MediaInfo mediaInfo = videos.get(i);
        MediaMetadata mediaMetadata = mediaInfo.getMetadata();

        // The title must have at least 11 characters: characters 0 to 9 become the title and
        // everything after index 10 the description, so "ABCDEFGHIJ Headline" gives title
        // "ABCDEFGHIJ" and description "Headline", and the character at index 10 is dropped.
        viewHolder.setTitle(mediaMetadata.getString(MediaMetadata.KEY_TITLE).substring(0, 10));
        viewHolder.setDescription(mediaMetadata.getString(MediaMetadata.KEY_TITLE).substring(11));
        // Shows the name of the first media track and uses the first image as thumbnail, so each
        // item needs at least one of each.
        viewHolder.setmText(mediaInfo.getMediaTracks().get(0).getName());
        viewHolder.setImage(mediaMetadata.getImages().get(0).getUrl().toString());

        // The menu listener is set only when the holder has a menu view.
        if (viewHolder.mMenu != null) {
            viewHolder.mMenu.setOnClickListener(view -> mClickListener.itemClicked(view, mediaInfo, i));
        }
        viewHolder.mImgView.setOnClickListener(view -> mClickListener.itemClicked(view, mediaInfo, i));
        viewHolder.mTextContainer.setOnClickListener(view -> mClickListener.itemClicked(view, mediaInfo, i));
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
        return super.getItemId(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View mParent;
        private ImageView mImgView;
        private View mTextContainer;
        private TextView mTitleView;
        private TextView mDescriptionView;
        private TextView mTextView;
        private View mMenu;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The view found under R.id.text serves both as the text view and as the clickable text
         * container.
         */
        public ViewHolder newInstance(View itemView) {
            ImageView img = itemView.findViewById(R.id.image1);
            TextView title = itemView.findViewById(R.id.date);
            TextView desc = itemView.findViewById(R.id.headline);
            TextView text = itemView.findViewById(R.id.text);
            View textContainer = itemView.findViewById(R.id.text);
            return new ViewHolder(itemView, img, textContainer, title, desc, text);
        }

        private ViewHolder(View itemView, ImageView img, View textContainer, TextView title, TextView desc, TextView text) {
            super(itemView);
            mParent = itemView;
            mImgView = img;
            mTextContainer = textContainer;
            mTitleView = title;
            mDescriptionView = desc;
            mTextView = text;
        }

        public void setTitle(String title) {
            mTitleView.setText(title);
        }

        public void setmText(String mText) {
            mTextView.setText(mText);
        }

        public void setDescription(String description) {
            mDescriptionView.setText(description);
        }

        public void setImage(String imgUrl) {
            Uri imgUri = Uri.parse(imgUrl);

            // Create a progress bar to display while the image loads
            CircularProgressDrawable progressDrawable = new CircularProgressDrawable(getImageView().getContext());

            // The DEFAULT style sets the spinner size, and start() makes the drawable animate
            // while it stands in as placeholder.
            progressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
            progressDrawable.start();

            Picasso.get()
                    .load(imgUri)
                    .resize(140, (int)Math.floor(140 * mAspectRatio))
                    .placeholder(progressDrawable)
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
         * v is the menu, image or text view that was tapped, and position is the adapter position
         * captured when the row was bound.
         */
        void itemClicked(View v, MediaInfo mediaItem, int position);
    }
}
