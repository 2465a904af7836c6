/*
 * Wraps a navigation child row, a LinearLayout whose only bound view is the navitem_title text
 * view. inflate builds the tree, and bind resolves the title or throws with its resource name.
 */
package de.talretor.erf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.talretor.erf.R;

public final class NavChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView navitemTitle;

  private NavChildBinding(@NonNull LinearLayout rootView, @NonNull TextView navitemTitle) {
    this.rootView = rootView;
    this.navitemTitle = navitemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, so bind receives the row itself
    // rather than parent.
    View root = inflater.inflate(R.layout.nav_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavChildBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.navitem_title;
      // The lookup covers rootView itself and all its descendants; a view of the wrong type under
      // this ID fails with ClassCastException on assignment.
      TextView navitemTitle = rootView.findViewById(id);
      if (navitemTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new NavChildBinding((LinearLayout) rootView, navitemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
