/*
 * Binds the container, empty and toolbar views of the queue_activity layout to final fields,
 * reached through inflate or directly through bind. bind looks up the three IDs in order and
 * throws a NullPointerException naming the first one not found; the root, a RelativeLayout, is
 * what getRoot returns.
 */
package de.talretor.erf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import de.talretor.erf.R;

public final class QueueActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by R.id.container, not assigned from the root as a same-named field may be
   * elsewhere.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView empty;

  @NonNull
  public final Toolbar toolbar;

  private QueueActivityBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull TextView empty, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.empty = empty;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueueActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueueActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout root for bind;
    // attaching, if asked for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.queue_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueueActivityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below, with id still holding the ID of the view that was
    // not found.
    missingId: {
      id = R.id.container;
      RelativeLayout container = (RelativeLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = (TextView) rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This root cast throws ClassCastException unless the top view of the layout is a
      // RelativeLayout.
      return new QueueActivityBinding((RelativeLayout) rootView, container, empty, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
