/*
 * Binds the fragment_impressum layout, whose root is a ScrollView holding the required WebView
 * freetext. inflate creates the tree, and bind looks up the WebView. It returns a binding, or
 * throws NullPointerException with the id's resource name if the WebView is absent.
 */
package de.talretor.erf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.talretor.erf.R;

public final class FragmentImpressumBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final WebView freetext;

  private FragmentImpressumBinding(@NonNull ScrollView rootView, @NonNull WebView freetext) {
    this.rootView = rootView;
    this.freetext = freetext;
  }

  /**
   * Narrowed to ScrollView, matching the cast in bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImpressumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImpressumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the ScrollView itself; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_impressum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImpressumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.freetext;
      WebView freetext = (WebView) rootView.findViewById(id);
      if (freetext == null) {
        break missingId;
      }

      // The root must be a ScrollView, otherwise this cast throws ClassCastException.
      return new FragmentImpressumBinding((ScrollView) rootView, freetext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
