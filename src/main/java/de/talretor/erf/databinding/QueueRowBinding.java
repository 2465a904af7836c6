/*
 * Binds the views of one queue_row layout instance to final fields: three image buttons, two
 * images, two text views and four containers, all under a FrameLayout root. Each call to inflate
 * builds a fresh tree and a new binding, so several rows can exist at once, each with its own
 * fields. bind resolves all eleven IDs in a fixed order and throws a NullPointerException naming
 * the first missing one; none of these views is optional.
 */
package de.talretor.erf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.talretor.erf.R;

public final class QueueRowBinding implements ViewBinding {
  /**
   * The root of the row; bind casts the passed view to FrameLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout controls;

  @NonNull
  public final LinearLayout controlsUpcoming;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageButton playPause;

  @NonNull
  public final ImageButton playUpcoming;

  @NonNull
  public final ImageButton stopUpcoming;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so only bind creates instances, after confirming each argument is non-null.
   */
  private QueueRowBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout container,
      @NonNull RelativeLayout controls, @NonNull LinearLayout controlsUpcoming,
      @NonNull ImageView dragHandle, @NonNull ImageView imageView1, @NonNull ImageButton playPause,
      @NonNull ImageButton playUpcoming, @NonNull ImageButton stopUpcoming,
      @NonNull LinearLayout textContainer, @NonNull TextView textView,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.container = container;
    this.controls = controls;
    this.controlsUpcoming = controlsUpcoming;
    this.dragHandle = dragHandle;
    this.imageView1 = imageView1;
    this.playPause = playPause;
    this.playUpcoming = playUpcoming;
    this.stopUpcoming = stopUpcoming;
    this.textContainer = textContainer;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a row with no parent, so its root carries no layout params from a container.
   */
  @NonNull
  public static QueueRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueueRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the row root itself, while a non-null parent
    // still lets the inflater build layout params for it. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.queue_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueueRowBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a failed lookup it names exactly the view that was not
    // found.
    int id;
    // Each null result breaks out of this block, which skips the constructor call and reaches the
    // shared throw.
    missingId: {
      id = R.id.container;
      RelativeLayout container = (RelativeLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.controls;
      RelativeLayout controls = (RelativeLayout) rootView.findViewById(id);
      if (controls == null) {
        break missingId;
      }

      // Field names drop the underscores of their resource IDs; here controls_upcoming is bound to
      // controlsUpcoming.
      id = R.id.controls_upcoming;
      LinearLayout controlsUpcoming = (LinearLayout) rootView.findViewById(id);
      if (controlsUpcoming == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = (ImageView) rootView.findViewById(id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = (ImageView) rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.play_pause;
      ImageButton playPause = (ImageButton) rootView.findViewById(id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.play_upcoming;
      ImageButton playUpcoming = (ImageButton) rootView.findViewById(id);
      if (playUpcoming == null) {
        break missingId;
      }

      id = R.id.stop_upcoming;
      ImageButton stopUpcoming = (ImageButton) rootView.findViewById(id);
      if (stopUpcoming == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = (LinearLayout) rootView.findViewById(id);
      if (textContainer == null) {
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

      // Reached only when all eleven lookups returned non-null views.
      return new QueueRowBinding((FrameLayout) rootView, container, controls, controlsUpcoming,
          dragHandle, imageView1, playPause, playUpcoming, stopUpcoming, textContainer, textView,
          textView2);
    }
    // Resolves the ID to its name, such as de.talretor.erf:id/drag_handle, so the message points at
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a row layout without drag_handle passes the first three lookups, breaks with id
    // equal to R.id.drag_handle, and fails here before imageView1 is tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
