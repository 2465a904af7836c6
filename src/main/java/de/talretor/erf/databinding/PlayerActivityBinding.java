/*
 * Binds the views of the player_activity layout to typed final fields, so callers reach each
 * control without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods or passes an already inflated root to bind. Both paths end in bind, which looks
 * up each view by ID, casts it and hands all of them to the private constructor. A required view
 * that is not found stops the lookup and raises a NullPointerException naming its ID; copy and
 * screenChanger may stay null. The root is held as a RelativeLayout and returned by getRoot.
 */
package de.talretor.erf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import de.talretor.erf.R;

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the single view
 * tree that bind received.
 */
public final class PlayerActivityBinding implements ViewBinding {
  /**
   * The top of the inflated layout; bind casts the given view to RelativeLayout, and container
   * refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView Fullscreen;

  @NonNull
  public final ImageView Portrait;

  @NonNull
  public final TextView channel;

  /**
   * Not found by ID: bind assigns the root view itself, so container and getRoot() return the same
   * instance.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout controlBar;

  @NonNull
  public final RelativeLayout controllers;

  /**
   * Null whenever the bound tree has no view with R.id.copy, so code using it must check first.
   */
  @Nullable
  public final TextView copy;

  @NonNull
  public final ImageView coverArtView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView endText;

  @NonNull
  public final LinearLayout headline;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageButton playCircle;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final LinearLayout rating;

  @NonNull
  public final ImageView remButton;

  @NonNull
  public final RatingBar ruleRatingBar;

  /**
   * Follows the same rule as copy: it is null when the tree lacks R.id.screenChanger.
   */
  @Nullable
  public final RelativeLayout screenChanger;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView time;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final
  RelativeLayout videoView0;

  @NonNull
  public final VideoView videoView1;

  /**
   * Private, so instances come only from bind, which has already checked every argument marked
   * NonNull; the body only stores references.
   */
  private PlayerActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView Fullscreen,
      @NonNull ImageView Portrait, @NonNull TextView channel, @NonNull RelativeLayout container,
      @NonNull RelativeLayout controlBar, @NonNull RelativeLayout controllers,
      @Nullable TextView copy, @NonNull ImageView coverArtView, @NonNull TextView date,
      @NonNull TextView endText, @NonNull LinearLayout headline, @NonNull ImageView imageView2,
      @NonNull ImageButton playCircle, @NonNull ProgressBar progressBar1,
      @NonNull LinearLayout rating, @NonNull ImageView remButton, @NonNull RatingBar ruleRatingBar,
      @Nullable RelativeLayout screenChanger, @NonNull SeekBar seekBar1, @NonNull TextView startText,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView4,
      @NonNull TextView textView6, @NonNull TextView time, @NonNull Toolbar toolbar,
      @NonNull
      RelativeLayout videoView0, @NonNull VideoView videoView1) {
    this.rootView = rootView;
    this.Fullscreen = Fullscreen;
    this.Portrait = Portrait;
    this.channel = channel;
    this.container = container;
    this.controlBar = controlBar;
    this.controllers = controllers;
    this.copy = copy;
    this.coverArtView = coverArtView;
    this.date = date;
    this.endText = endText;
    this.headline = headline;
    this.imageView2 = imageView2;
    this.playCircle = playCircle;
    this.progressBar1 = progressBar1;
    this.rating = rating;
    this.remButton = remButton;
    this.ruleRatingBar = ruleRatingBar;
    this.screenChanger = screenChanger;
    this.seekBar1 = seekBar1;
    this.startText = startText;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.time = time;
    this.toolbar = toolbar;
    this.videoView0 = videoView0;
    this.videoView1 = videoView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout's own root rather
    // than parent, which is what bind needs. A non-null parent still lets the inflater build
    // matching layout params, and attaching, when asked for, happens right after.
    View root = inflater.inflate(R.layout.player_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a RelativeLayout holding the required IDs; a root of another
   * type fails with ClassCastException when container is assigned.
   */
  @NonNull
  public static PlayerActivityBinding bind(@NonNull View rootView) {
    // Set before each required lookup, so when a lookup fails it still holds that view's ID and
    // the error names the first missing view in lookup order.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and falling through to
    // the throw below, so one error path serves all required views.
    missingId: {
      id = R.id.Fullscreen;
      // findViewById searches the root and its descendants; if a view with this ID exists but is
      // not an ImageView, the cast throws ClassCastException.
      ImageView Fullscreen = (ImageView) rootView.findViewById(id);
      if (Fullscreen == null) {
        break missingId;
      }

      id = R.id.Portrait;
      ImageView Portrait = (ImageView) rootView.findViewById(id);
      if (Portrait == null) {
        break missingId;
      }

      id = R.id.channel;
      TextView channel = (TextView) rootView.findViewById(id);
      if (channel == null) {
        break missingId;
      }

      // Needs no null check, since the root was passed in; this is the first point where its
      // RelativeLayout type is enforced.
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

      // Optional view: not present in every layout variant.
      TextView copy = (TextView) rootView.findViewById(R.id.copy);

      id = R.id.coverArtView;
      ImageView coverArtView = (ImageView) rootView.findViewById(id);
      if (coverArtView == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.endText;
      TextView endText = (TextView) rootView.findViewById(id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.headline;
      LinearLayout headline = (LinearLayout) rootView.findViewById(id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) rootView.findViewById(id);
      if (imageView2 == null) {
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

      id = R.id.rating;
      LinearLayout rating = (LinearLayout) rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.remButton;
      ImageView remButton = (ImageView) rootView.findViewById(id);
      if (remButton == null) {
        break missingId;
      }

      id = R.id.ruleRatingBar;
      RatingBar ruleRatingBar = (RatingBar) rootView.findViewById(id);
      if (ruleRatingBar == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      RelativeLayout screenChanger = (RelativeLayout) rootView.findViewById(R.id.screenChanger);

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

      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = (TextView) rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = (TextView) rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.videoView0;
      RelativeLayout videoView0 = (RelativeLayout) rootView.findViewById(id);
      if (videoView0 == null) {
        break missingId;
      }

      id = R.id.videoView1;
      VideoView videoView1 = (VideoView) rootView.findViewById(id);
      if (videoView1 == null) {
        break missingId;
      }

      // Only reached when every required lookup succeeded; copy and screenChanger are passed on as
      // found, possibly null.
      return new PlayerActivityBinding((RelativeLayout) rootView, Fullscreen, Portrait, channel,
          container, controlBar, controllers, copy, coverArtView, date, endText, headline,
          imageView2, playCircle, progressBar1, rating, remButton, ruleRatingBar, screenChanger,
          seekBar1, startText, textView, textView2, textView4, textView6, time, toolbar, videoView0,
          videoView1);
    }
    // Turns the numeric ID into its resource name, such as de.talretor.erf:id/seekBar1, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a layout lacking a required view fails here in bind rather
    // than later at some field use. For example, if R.id.endText were absent, the lookups through
    // coverArtView and date succeed, id is left at R.id.endText, the break skips every later
    // lookup, and the message ends with that ID's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
