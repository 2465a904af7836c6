/*
 * Binds the home list header layout, giving typed access to a ViewPager, the CirclePageIndicator
 * beside it, and a headline text view. inflate builds the RelativeLayout tree and passes it to
 * bind, which looks up the three children in order and stops at the first one it cannot find. The
 * binding keeps no state beyond these final references, so one instance belongs to one inflated
 * view tree.
 */
package de.talretor.erf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import de.talretor.erf.R;

public final class HomeListHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView sliderHeadline;

  private HomeListHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull CirclePageIndicator indicator, @NonNull ViewPager pager,
      @NonNull TextView sliderHeadline) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
    this.sliderHeadline = sliderHeadline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets layout params from the parent apply; attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.home_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeListHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.indicator;
      // findViewById checks the root and its descendants; the assignment casts to
      // CirclePageIndicator, so a view of another type under this ID throws ClassCastException
      // instead of reaching the null check.
      CirclePageIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.sliderHeadline;
      TextView sliderHeadline = rootView.findViewById(id);
      if (sliderHeadline == null) {
        break missingId;
      }

      return new HomeListHeaderBinding((RelativeLayout) rootView, indicator, pager, sliderHeadline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
