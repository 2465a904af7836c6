/*
 * Holds typed references to the views of the activity_livestream layout so callers can reach them
 * without repeating id lookups. Both inflate overloads create the view tree and hand its root to
 * bind. bind finds each required child by id in a fixed order, stops at the first one that is
 * absent, and only when all are present builds an instance through the private constructor. The
 * root must be a RelativeLayout, and it is stored twice, as rootView and as container. Every field
 * is final and set once, so a binding stays tied to the tree it was bound to.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import de.talretor.erf.R;

public final class ActivityLivestreamBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes this same root object for container as well.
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
   * Not found by an id lookup: bind uses the root view itself, so this is the same object as
   * getRoot() and changes to it affect the whole layout.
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

  @NonNull
  public final TextView toolBarHeadline;

  /**
   * Typed as the androidx Toolbar, so the layout must declare that class or the cast in bind
   * throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and called only from bind after every lookup has succeeded, so none of the arguments
   * is null here.
   */
  private ActivityLivestreamBinding(@NonNull RelativeLayout rootView, @NonNull ImageView Fullscreen,
      @NonNull VideoView LivestreamView, @NonNull ImageView Portrait,
      @NonNull RelativeLayout container, @NonNull RelativeLayout controlBar,
      @NonNull RelativeLayout controllers, @NonNull ImageView coverArtView,
      @NonNull TextView endText, @NonNull RelativeLayout fullscreenToggle,
      @NonNull ImageView imageView2, @NonNull RelativeLayout livePlayerContainer,
      @NonNull TextView liveText, @NonNull TextView liveTitle, @NonNull ImageButton playCircle,
      @NonNull ProgressBar progressBar1, @NonNull SeekBar seekBar1, @NonNull TextView startText,
      @NonNull TextView toolBarHeadline, @NonNull Toolbar toolbar) {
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
    this.toolBarHeadline = toolBarHeadline;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater does not
   * turn the root's layout attributes into LayoutParams, so whoever later adds the root must
   * supply them.
   */
  @NonNull
  public static ActivityLivestreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivestreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachToRoot true it would return the
    // parent instead of the layout root. Passing parent still lets it build matching LayoutParams
    // for the root.
    View root = inflater.inflate(R.layout.activity_livestream, parent, false);
    // Attaching is done here by hand, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only within root, so attaching first does not change which views it finds.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate. It throws NullPointerException
   * if a required id is absent, and ClassCastException if a found view or the root has another
   * type than declared.
   */
  @NonNull
  public static ActivityLivestreamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each break jumps past the constructor call to the error path, with id still holding the id
    // that failed. For example, if Fullscreen, LivestreamView and Portrait are found but
    // control_bar is not, id is R.id.control_bar and the message names that id. When several views
    // are absent, the lookup order decides which one is reported.
    missingId: {
      id = R.id.Fullscreen;
      // findViewById searches the root and all its descendants, so each view may sit at any depth;
      // with duplicate ids, the first match found is used.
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

      // The root itself, so no id is checked. If the root is not a RelativeLayout, the
      // ClassCastException is thrown here, after the first three lookups have already succeeded.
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

      id = R.id.toolBarHeadline;
      TextView toolBarHeadline = (TextView) rootView.findViewById(id);
      if (toolBarHeadline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root is cast again for rootView.
      return new ActivityLivestreamBinding((RelativeLayout) rootView, Fullscreen, LivestreamView,
          Portrait, container, controlBar, controllers, coverArtView, endText, fullscreenToggle,
          imageView2, livePlayerContainer, liveText, liveTitle, playCircle, progressBar1, seekBar1,
          startText, toolBarHeadline, toolbar);
    }
    // getResourceName gives the full package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
