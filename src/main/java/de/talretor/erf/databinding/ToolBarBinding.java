/*
 * Binds the tool_bar layout to typed references for an androidx Toolbar, its headline TextView, a
 * FrameLayout and the root LinearLayout. inflate builds the tree and delegates to bind. bind looks
 * up three IDs in order and throws for the first one missing. For the container field it reuses
 * the root itself, so that view is never looked up.
 */
package de.talretor.erf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import de.talretor.erf.R;

public final class ToolBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView toolBarHeadline;

  /**
   * Same object as getRoot(); bind fills it by casting the root, not by finding a child.
   */
  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final FrameLayout topwrapper;

  private ToolBarBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolBar,
      @NonNull TextView toolBarHeadline, @NonNull LinearLayout toolbarContainer,
      @NonNull FrameLayout topwrapper) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.toolBarHeadline = toolBarHeadline;
    this.toolbarContainer = toolbarContainer;
    this.topwrapper = topwrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by addView only when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves the failing ID for the message
    // below.
    missingId: {
      id = R.id.tool_bar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.toolBarHeadline;
      TextView toolBarHeadline = rootView.findViewById(id);
      if (toolBarHeadline == null) {
        break missingId;
      }

      // The root view itself is the toolbar container
      LinearLayout toolbarContainer = (LinearLayout) rootView;

      // The container step before this needs no ID and cannot be reported as missing. A root that
      // is not a LinearLayout fails there with ClassCastException instead.
      id = R.id.topwrapper;
      FrameLayout topwrapper = rootView.findViewById(id);
      if (topwrapper == null) {
        break missingId;
      }

      return new ToolBarBinding((LinearLayout) rootView, toolBar, toolBarHeadline, toolbarContainer,
          topwrapper);
    }
    // Converts the numeric ID left in id into its resource name, so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
