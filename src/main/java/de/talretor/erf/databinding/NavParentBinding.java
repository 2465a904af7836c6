/*
 * Binds a navigation parent row: a LinearLayout root with an arrow image, a logo, a title inside
 * an inner LinearLayout, and two separator views. inflate builds the tree, and bind looks up the
 * six children in order and throws on the first missing one, so a returned binding has every field
 * set. Its navItemText, nav_logo and nav_title lookups use the same IDs as NavItemBinding, while
 * nav_arrow, seperaor0 and seperaor1 appear only here.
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

public final class NavParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navArrow;

  @NonNull
  public final LinearLayout navItemText;

  @NonNull
  public final ImageView navLogo;

  @NonNull
  public final TextView navTitle;

  @NonNull
  public final View seperaor0;

  @NonNull
  public final View seperaor1;

  private NavParentBinding(@NonNull LinearLayout rootView, @NonNull ImageView navArrow,
      @NonNull LinearLayout navItemText, @NonNull ImageView navLogo, @NonNull TextView navTitle,
      @NonNull View seperaor0, @NonNull View seperaor1) {
    this.rootView = rootView;
    this.navArrow = navArrow;
    this.navItemText = navItemText;
    this.navLogo = navLogo;
    this.navTitle = navTitle;
    this.seperaor0 = seperaor0;
    this.seperaor1 = seperaor1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row root that bind casts to LinearLayout; attaching
    // with true would return parent instead.
    View root = inflater.inflate(R.layout.nav_parent, parent, false);
    if (attachToParent) {
      // This branch dereferences parent, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavParentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.nav_arrow;
      // nav_arrow is checked first, so a layout missing several of these views reports the arrow
      // before any later ID.
      ImageView navArrow = rootView.findViewById(id);
      if (navArrow == null) {
        break missingId;
      }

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

      id = R.id.seperaor0;
      // Both separators are typed as View and accept any view class; the check guards only against
      // the ID being absent.
      View seperaor0 = rootView.findViewById(id);
      if (seperaor0 == null) {
        break missingId;
      }

      id = R.id.seperaor1;
      View seperaor1 = rootView.findViewById(id);
      if (seperaor1 == null) {
        break missingId;
      }

      return new NavParentBinding((LinearLayout) rootView, navArrow, navItemText, navLogo, navTitle,
          seperaor0, seperaor1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
