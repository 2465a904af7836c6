/*
 * Wraps the topshadow layout, whose root is itself the only view referenced. bind performs no ID
 * lookups, so it cannot fail for a missing child view; it only rejects a null root.
 */
package de.talretor.erf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.talretor.erf.R;

public final class TopshadowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Always the same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final View shadowPrelollipop;

  private TopshadowBinding(@NonNull View rootView, @NonNull View shadowPrelollipop) {
    this.rootView = rootView;
    this.shadowPrelollipop = shadowPrelollipop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopshadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopshadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topshadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopshadowBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this explicit check throws with the parameter name
    // as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View shadowPrelollipop = rootView;

    return new TopshadowBinding(rootView, shadowPrelollipop);
  }
}
