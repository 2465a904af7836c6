/*
 * Binds the home list item layout: a LinearLayout root holding a date, a headline, body text and a
 * network image. inflate creates the tree, and bind resolves date, headline, image1 and text by ID
 * in that order, throwing with the name of the first one missing. Unlike the other children, test
 * is not looked up.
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

import com.android.volley.toolbox.NetworkImageView;

import de.talretor.erf.R;

public final class HomeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView headline;

  @NonNull
  public final NetworkImageView image1;

  @NonNull
  public final LinearLayout test;

  @NonNull
  public final TextView text;

  private HomeListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView headline, @NonNull NetworkImageView image1, @NonNull LinearLayout test,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.date = date;
    this.headline = headline;
    this.image1 = image1;
    this.test = test;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the item's own root here because attachToRoot is false; parent only
    // informs the layout params.
    View root = inflater.inflate(R.layout.home_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = rootView.findViewById(id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.image1;
      NetworkImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      // test is the root itself cast to LinearLayout, so it can never be missing and id is left
      // unchanged; test and getRoot() hand out the same object.
      LinearLayout test = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root argument and test come from the same cast, so a root that isn't a LinearLayout
      // has already thrown at the line that assigns test.
      return new HomeListItemBinding((LinearLayout) rootView, date, headline, image1, test, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
