/*
 * Binds the start_activity layout, whose root is a DrawerLayout holding a RecyclerView and three
 * containers, to final fields. inflate builds the tree and passes it to bind, which takes the root
 * as is and looks up the other four views by ID. It throws a NullPointerException naming the first
 * of them that is missing.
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

public final class StartActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as the root, since bind assigns the root view to it instead of looking it up.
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

  private StartActivityBinding(@NonNull DrawerLayout rootView,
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
  public static StartActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root for bind; attaching, when requested,
    // follows and requires a non-null parent.
    View root = inflater.inflate(R.layout.start_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartActivityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id naming the missing view, so the throw below
    // reports it.
    missingId: {
      // The root needs no lookup, but it must be a DrawerLayout, so this cast throws
      // ClassCastException for any other root before any ID is checked.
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

      // The rootView and DrawerLayout arguments are the same instance.
      return new StartActivityBinding((DrawerLayout) rootView, DrawerLayout, Navigation,
          contentFrame, layoutMain, shadowFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
