/*
 * Binds the video_item_home layout, rooted in a CardView, to a like icon, an image, and title and
 * subline texts in a LinearLayout container. It follows the same steps as VideoItemBinding but has
 * no description field. inflate delegates to bind, which checks five IDs in order and throws for
 * the first one missing. The card is not looked up but reused as both root and videoItem.
 */
package de.talretor.erf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import de.talretor.erf.R;

public final class VideoItemHomeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView likeMe;

  /**
   * Same object as getRoot(), set from the cast root in bind.
   */
  @NonNull
  public final CardView videoItem;

  @NonNull
  public final ImageView videoItemImg;

  @NonNull
  public final TextView videoItemSubline;

  @NonNull
  public final LinearLayout videoItemTextContainer;

  @NonNull
  public final TextView videoItemTitle;

  private VideoItemHomeBinding(@NonNull CardView rootView, @NonNull ImageView likeMe,
      @NonNull CardView videoItem, @NonNull ImageView videoItemImg,
      @NonNull TextView videoItemSubline, @NonNull LinearLayout videoItemTextContainer,
      @NonNull TextView videoItemTitle) {
    this.rootView = rootView;
    this.likeMe = likeMe;
    this.videoItem = videoItem;
    this.videoItemImg = videoItemImg;
    this.videoItemSubline = videoItemSubline;
    this.videoItemTextContainer = videoItemTextContainer;
    this.videoItemTitle = videoItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.video_item_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemHomeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id naming that view. Example: if likeMe is found but
    // video_item_img is not, the exception names video_item_img.
    missingId: {
      id = R.id.likeMe;
      ImageView likeMe = rootView.findViewById(id);
      if (likeMe == null) {
        break missingId;
      }

      // The root card is the video item itself
      CardView videoItem = (CardView) rootView;

      // The card step above needs no ID and does not update id. A root that is not a CardView
      // throws ClassCastException there instead.
      id = R.id.video_item_img;
      ImageView videoItemImg = rootView.findViewById(id);
      if (videoItemImg == null) {
        break missingId;
      }

      id = R.id.video_item_subline;
      TextView videoItemSubline = rootView.findViewById(id);
      if (videoItemSubline == null) {
        break missingId;
      }

      id = R.id.video_item_text_container;
      LinearLayout videoItemTextContainer = rootView.findViewById(id);
      if (videoItemTextContainer == null) {
        break missingId;
      }

      id = R.id.video_item_title;
      TextView videoItemTitle = rootView.findViewById(id);
      if (videoItemTitle == null) {
        break missingId;
      }

      // No description view is looked up, so a layout that also contains video_item_description
      // still binds; that view just gets no field.
      return new VideoItemHomeBinding((CardView) rootView, likeMe, videoItem, videoItemImg,
          videoItemSubline, videoItemTextContainer, videoItemTitle);
    }
    // Converts the first missing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
