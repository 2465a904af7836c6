/*
 * Binds the fragment_settings layout: a LinearLayout root holding the stats_checkbox CheckBox and
 * the textView5 text view. inflate creates the tree and passes the root to bind. bind looks up
 * both views in that order and builds the binding only when both exist. Otherwise it throws
 * NullPointerException with the missing id's name.
 */
package de.talretor.erf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.talretor.erf.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox statsCheckbox;

  @NonNull
  public final TextView textView5;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox statsCheckbox, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.statsCheckbox = statsCheckbox;
    this.textView5 = textView5;
  }

  /**
   * Narrowed to LinearLayout, matching the root cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the LinearLayout itself is returned; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // If both views are absent, the message names stats_checkbox, since the first failed lookup
    // breaks out.
    missingId: {
      id = R.id.stats_checkbox;
      CheckBox statsCheckbox = (CheckBox) rootView.findViewById(id);
      if (statsCheckbox == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = (TextView) rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here.
      return new FragmentSettingsBinding((LinearLayout) rootView, statsCheckbox, textView5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
