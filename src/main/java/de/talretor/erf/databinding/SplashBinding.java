/*
 * Binds the single image view of the splash layout under a LinearLayout root, either by inflating
 * the layout or by wrapping an existing tree with bind.
 */
package de.talretor.erf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.talretor.erf.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView splash;

  private SplashBinding(@NonNull LinearLayout rootView, @NonNull ImageView splash) {
    this.rootView = rootView;
    this.splash = splash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent; attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed: a missing splash throws at once,
    // with its resource name in the message.
    ImageView splash = (ImageView) rootView.findViewById(R.id.splash);
    if (splash == null) {
      String missingId = rootView.getResources().getResourceName(R.id.splash);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new SplashBinding((LinearLayout) rootView, splash);
  }
}
