/*
 * Binds the sub_nav_item layout, whose root must be a LinearLayout, to typed references for a
 * title text, a text container and two separator views. inflate builds the tree and delegates to
 * bind. bind checks four IDs in order and throws for the first one not found; otherwise it hands
 * the views to the private constructor.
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

public final class SubNavItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout navItemText;

  @NonNull
  public final TextView navTitle;

  /**
   * Typed only as View, so whatever view type the layout uses for this ID satisfies the lookup.
   * The same holds for seperatorTop.
   */
  @NonNull
  public final View seperaorBottom;

  @NonNull
  public final View seperatorTop;

  private SubNavItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout navItemText,
      @NonNull TextView navTitle, @NonNull View seperaorBottom, @NonNull View seperatorTop) {
    this.rootView = rootView;
    this.navItemText = navItemText;
    this.navTitle = navTitle;
    this.seperaorBottom = seperaorBottom;
    this.seperatorTop = seperatorTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubNavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sub_nav_item, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubNavItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming that view, so the first missing ID in this
    // order is the one reported.
    missingId: {
      id = R.id.navItemText;
      LinearLayout navItemText = rootView.findViewById(id);
      if (navItemText == null) {
        break missingId;
      }

      id = R.id.nav_title;
      TextView navTitle = rootView.findViewById(id);
      if (navTitle == null) {
        break missingId;
      }

      id = R.id.seperaorBottom;
      View seperaorBottom = rootView.findViewById(id);
      if (seperaorBottom == null) {
        break missingId;
      }

      id = R.id.seperatorTop;
      View seperatorTop = rootView.findViewById(id);
      if (seperatorTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even if all four
      // IDs were found.
      return new SubNavItemBinding((LinearLayout) rootView, navItemText, navTitle, seperaorBottom,
          seperatorTop);
    }
    // Only reached through a break; the thrown message carries the resource name of the first
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
