/*
 * Binds the start_activity_save layout with the same root type, view IDs and field types as
 * StartActivityBinding. inflate builds the tree and passes it to bind, which takes the
 * DrawerLayout root as is and looks up Navigation, contentFrame, layout_main and shadowFragment in
 * that order. A missing view stops the lookups and raises a NullPointerException naming its ID.
 */
package de.talretor.erf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.talretor.erf.R;

public final class StartActivitySaveBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Refers to the root itself, so it and getRoot() return the same object.
   */
  @NonNull
  public final DrawerLayout DrawerLayout;

  @NonNull
  public final RecyclerView Navigation;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final FrameLayout shadowFragment;

  private StartActivitySaveBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout DrawerLayout, @NonNull RecyclerView Navigation,
      @NonNull FrameLayout contentFrame, @NonNull LinearLayout layoutMain,
      @NonNull FrameLayout shadowFragment) {
    this.rootView = rootView;
    this.DrawerLayout = DrawerLayout;
    this.Navigation = Navigation;
    this.contentFrame = contentFrame;
    this.layoutMain = layoutMain;
    this.shadowFragment = shadowFragment;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartActivitySaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartActivitySaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's root rather than parent; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.start_activity_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartActivitySaveBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here, leaving id set to the view not found, and control reaches the
    // throw instead of the return.
    missingId: {
      // Casting the root first means a non-DrawerLayout root fails with ClassCastException before
      // any lookup runs.
      DrawerLayout DrawerLayout = (DrawerLayout) rootView;

      id = R.id.Navigation;
      RecyclerView Navigation = (RecyclerView) rootView.findViewById(id);
      if (Navigation == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = (FrameLayout) rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = (LinearLayout) rootView.findViewById(id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.shadowFragment;
      FrameLayout shadowFragment = (FrameLayout) rootView.findViewById(id);
      if (shadowFragment == null) {
        break missingId;
      }

      // Reached only after all four lookups found their views; the root is passed twice, as
      // rootView and as DrawerLayout.
      return new StartActivitySaveBinding((DrawerLayout) rootView, DrawerLayout, Navigation,
          contentFrame, layoutMain, shadowFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
