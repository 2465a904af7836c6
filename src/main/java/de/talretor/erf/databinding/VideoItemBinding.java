/*
 * Binds the video_item layout, whose root is a CardView, to typed references for a like icon, an
 * image, and title, subline and description texts inside a LinearLayout container. inflate builds
 * the tree and delegates to bind, which checks six IDs in order and throws for the first one
 * missing. The card itself needs no lookup and is stored both as the root and as videoItem.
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

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView likeMe;

  /**
   * Same object as getRoot(); bind fills it by casting the root, not by finding a child card.
   */
  @NonNull
  public final CardView videoItem;

  @NonNull
  public final TextView videoItemDescription;

  @NonNull
  public final ImageView videoItemImg;

  @NonNull
  public final TextView videoItemSubline;

  @NonNull
  public final LinearLayout videoItemTextContainer;

  @NonNull
  public final TextView videoItemTitle;

  private VideoItemBinding(@NonNull CardView rootView, @NonNull ImageView likeMe,
      @NonNull CardView videoItem, @NonNull TextView videoItemDescription,
      @NonNull ImageView videoItemImg, @NonNull TextView videoItemSubline,
      @NonNull LinearLayout videoItemTextContainer, @NonNull TextView videoItemTitle) {
    this.rootView = rootView;
    this.likeMe = likeMe;
    this.videoItem = videoItem;
    this.videoItemDescription = videoItemDescription;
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
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the root is added to it with
    // addView.
    View root = inflater.inflate(R.layout.video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id still set to that view. Example: if likeMe and
    // video_item_description are found but video_item_img is not, the message names
    // video_item_img.
    missingId: {
      id = R.id.likeMe;
      ImageView likeMe = rootView.findViewById(id);
      if (likeMe == null) {
        break missingId;
      }

      // The root card is the video item itself
      CardView videoItem = (CardView) rootView;

      // The card step above leaves id unchanged because it needs no lookup. A root that is not a
      // CardView fails there with ClassCastException rather than the message below.
      id = R.id.video_item_description;
      TextView videoItemDescription = rootView.findViewById(id);
      if (videoItemDescription == null) {
        break missingId;
      }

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

      // The root appears twice in the result: once as rootView and once through videoItem.
      return new VideoItemBinding((CardView) rootView, likeMe, videoItem, videoItemDescription,
          videoItemImg, videoItemSubline, videoItemTextContainer, videoItemTitle);
    }
    // Only reached through a break; getResourceName turns the ID left in id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
