/*
 * Binds a navigation row layout: a LinearLayout root with a logo image, a title text view inside
 * an inner LinearLayout, and separator views above and below. inflate creates the tree, and bind
 * resolves the five children in order, naming the first that is absent. The IDs navItemText,
 * nav_logo and nav_title are the same ones NavParentBinding looks up, so both layouts expose the
 * logo and title under matching field names.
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
import androidx.viewbinding.ViewBinding;

import de.talretor.erf.R;

public final class NavItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout navItemText;

  @NonNull
  public final ImageView navLogo;

  @NonNull
  public final TextView navTitle;

  @NonNull
  public final View seperatorBottom;

  @NonNull
  public final View seperatorTop;

  private NavItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout navItemText,
      @NonNull ImageView navLogo, @NonNull TextView navTitle, @NonNull View seperatorBottom,
      @NonNull View seperatorTop) {
    this.rootView = rootView;
    this.navItemText = navItemText;
    this.navLogo = navLogo;
    this.navTitle = navTitle;
    this.seperatorBottom = seperatorBottom;
    this.seperatorTop = seperatorTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns this row's root, not parent; the parent is
    // still used to pick layout params.
    View root = inflater.inflate(R.layout.nav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.navItemText;
      LinearLayout navItemText = rootView.findViewById(id);
      if (navItemText == null) {
        break missingId;
      }

      id = R.id.nav_logo;
      ImageView navLogo = rootView.findViewById(id);
      if (navLogo == null) {
        break missingId;
      }

      id = R.id.nav_title;
      TextView navTitle = rootView.findViewById(id);
      if (navTitle == null) {
        break missingId;
      }

      id = R.id.seperatorBottom;
      // Separators are typed as plain View, so any widget with this ID passes the check; only its
      // absence fails.
      View seperatorBottom = rootView.findViewById(id);
      if (seperatorBottom == null) {
        break missingId;
      }

      id = R.id.seperatorTop;
      View seperatorTop = rootView.findViewById(id);
      if (seperatorTop == null) {
        break missingId;
      }

      // All five references are non-null at this point; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new NavItemBinding((LinearLayout) rootView, navItemText, navLogo, navTitle,
          seperatorBottom, seperatorTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
