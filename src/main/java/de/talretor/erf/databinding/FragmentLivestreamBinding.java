/*
 * Holds typed references to the children of the fragment_livestream layout: a VideoView, a
 * SeekBar, a ProgressBar, an ImageButton, and several image, text and RelativeLayout views.
 * inflate creates the tree and passes its root to bind. bind looks up each required child in a
 * fixed order and stops at the first absent one, reporting it by resource name. Otherwise it
 * builds the binding through the private constructor. The root must be a RelativeLayout and is
 * kept both as rootView and as container; all fields are final.
 */
package de.talretor.erf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.talretor.erf.R;

public final class FragmentLivestreamBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root object for container as well.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView Fullscreen;

  @NonNull
  public final VideoView LivestreamView;

  @NonNull
  public final ImageView Portrait;

  /**
   * Not a lookup result but the root itself, so it is the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout controlBar;

  @NonNull
  public final RelativeLayout controllers;

  @NonNull
  public final ImageView coverArtView;

  @NonNull
  public final TextView endText;

  @NonNull
  public final RelativeLayout fullscreenToggle;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RelativeLayout livePlayerContainer;

  @NonNull
  public final TextView liveText;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final ImageButton playCircle;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final TextView startText;

  /**
   * Called only from bind once all lookups have succeeded, so every argument is non-null.
   */
  private FragmentLivestreamBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView Fullscreen, @NonNull VideoView LivestreamView,
      @NonNull ImageView Portrait, @NonNull RelativeLayout container,
      @NonNull RelativeLayout controlBar, @NonNull RelativeLayout controllers,
      @NonNull ImageView coverArtView, @NonNull TextView endText,
      @NonNull RelativeLayout fullscreenToggle, @NonNull ImageView imageView2,
      @NonNull RelativeLayout livePlayerContainer, @NonNull TextView liveText,
      @NonNull TextView liveTitle, @NonNull ImageButton playCircle,
      @NonNull ProgressBar progressBar1, @NonNull SeekBar seekBar1, @NonNull TextView startText) {
    this.rootView = rootView;
    this.Fullscreen = Fullscreen;
    this.LivestreamView = LivestreamView;
    this.Portrait = Portrait;
    this.container = container;
    this.controlBar = controlBar;
    this.controllers = controllers;
    this.coverArtView = coverArtView;
    this.endText = endText;
    this.fullscreenToggle = fullscreenToggle;
    this.imageView2 = imageView2;
    this.livePlayerContainer = livePlayerContainer;
    this.liveText = liveText;
    this.liveTitle = liveTitle;
    this.playCircle = playCircle;
    this.progressBar1 = progressBar1;
    this.seekBar1 = seekBar1;
    this.startText = startText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the root's layout attributes, leaving LayoutParams to
   * whoever later adds the root to a parent.
   */
  @NonNull
  public static FragmentLivestreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivestreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, because it would then return parent instead of the
    // layout root. parent still lets it create fitting LayoutParams.
    View root = inflater.inflate(R.layout.fragment_livestream, parent, false);
    // Attaching happens here, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree. It throws NullPointerException for a missing id, and
   * ClassCastException if a found view or the root has another type than declared.
   */
  @NonNull
  public static FragmentLivestreamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break skips the return and leaves id at the lookup that failed. For example, if every view
    // through imageView2 is found but livePlayerContainer is not, id is R.id.livePlayerContainer
    // and the error names it; the later views are never looked up.
    missingId: {
      id = R.id.Fullscreen;
      // findViewById searches the root and its descendants, so these views may be nested at any
      // depth.
      ImageView Fullscreen = (ImageView) rootView.findViewById(id);
      if (Fullscreen == null) {
        break missingId;
      }

      id = R.id.LivestreamView;
      VideoView LivestreamView = (VideoView) rootView.findViewById(id);
      if (LivestreamView == null) {
        break missingId;
      }

      id = R.id.Portrait;
      ImageView Portrait = (ImageView) rootView.findViewById(id);
      if (Portrait == null) {
        break missingId;
      }

      // No id check for the root; a root that is not a RelativeLayout fails this cast after the
      // first three lookups have succeeded.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.control_bar;
      RelativeLayout controlBar = (RelativeLayout) rootView.findViewById(id);
      if (controlBar == null) {
        break missingId;
      }

      id = R.id.controllers;
      RelativeLayout controllers = (RelativeLayout) rootView.findViewById(id);
      if (controllers == null) {
        break missingId;
      }

      id = R.id.coverArtView;
      ImageView coverArtView = (ImageView) rootView.findViewById(id);
      if (coverArtView == null) {
        break missingId;
      }

      id = R.id.endText;
      TextView endText = (TextView) rootView.findViewById(id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.fullscreen_toggle;
      RelativeLayout fullscreenToggle = (RelativeLayout) rootView.findViewById(id);
      if (fullscreenToggle == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.livePlayerContainer;
      RelativeLayout livePlayerContainer = (RelativeLayout) rootView.findViewById(id);
      if (livePlayerContainer == null) {
        break missingId;
      }

      id = R.id.live_text;
      TextView liveText = (TextView) rootView.findViewById(id);
      if (liveText == null) {
        break missingId;
      }

      id = R.id.live_title;
      TextView liveTitle = (TextView) rootView.findViewById(id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.play_circle;
      ImageButton playCircle = (ImageButton) rootView.findViewById(id);
      if (playCircle == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = (ProgressBar) rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.seekBar1;
      SeekBar seekBar1 = (SeekBar) rootView.findViewById(id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.startText;
      TextView startText = (TextView) rootView.findViewById(id);
      if (startText == null) {
        break missingId;
      }

      // Reached only after the last lookup, startText, has succeeded.
      return new FragmentLivestreamBinding((RelativeLayout) rootView, Fullscreen, LivestreamView,
          Portrait, container, controlBar, controllers, coverArtView, endText, fullscreenToggle,
          imageView2, livePlayerContainer, liveText, liveTitle, playCircle, progressBar1, seekBar1,
          startText);
    }
    // getResourceName yields the full package:type/entry name of the failed id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
