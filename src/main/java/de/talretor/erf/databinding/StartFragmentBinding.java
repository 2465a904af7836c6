/*
 * Holds typed references to the views of the start_fragment layout, so callers need no repeated
 * lookups. Either inflate method builds the view tree and passes its root to bind. bind looks up
 * ten required views in a fixed order and throws for the first one missing. It then reads two
 * optional LinearLayouts that may stay null, and the private constructor stores everything. All
 * fields are final, so a binding always refers to the single tree it was built from.
 */
package de.talretor.erf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.talretor.erf.R;

public final class StartFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView MyListText;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView headline2;

  /**
   * likeList and likelist are separate IDs that differ only in letter case. This one is a
   * RelativeLayout and the other a RecyclerView.
   */
  @NonNull
  public final RelativeLayout likeList;

  @NonNull
  public final RecyclerView likelist;

  @NonNull
  public final ProgressBar myListProgress;

  @NonNull
  public final RecyclerView mylist;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RelativeLayout recList;

  /**
   * Nullable because bind stores whatever findViewById returns for this ID without checking it, so
   * callers must test for null before use.
   */
  @Nullable
  public final LinearLayout startFragLand;

  @Nullable
  public final LinearLayout startFragPort;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private StartFragmentBinding(@NonNull View rootView, @NonNull TextView MyListText,
      @NonNull TextView emptyView, @NonNull TextView headline, @NonNull TextView headline2,
      @NonNull RelativeLayout likeList, @NonNull RecyclerView likelist,
      @NonNull ProgressBar myListProgress, @NonNull RecyclerView mylist,
      @NonNull ProgressBar progressIndicator, @NonNull RelativeLayout recList,
      @Nullable LinearLayout startFragLand, @Nullable LinearLayout startFragPort) {
    this.rootView = rootView;
    this.MyListText = MyListText;
    this.emptyView = emptyView;
    this.headline = headline;
    this.headline2 = headline2;
    this.likeList = likeList;
    this.likelist = likelist;
    this.myListProgress = myListProgress;
    this.mylist = mylist;
    this.progressIndicator = progressIndicator;
    this.recList = recList;
    this.startFragLand = startFragLand;
    this.startFragPort = startFragPort;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Typed as plain View because bind never casts the root, so any root view type is accepted.
    return rootView;
  }

  @NonNull
  public static StartFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still create layout params
    // suited to it, while attaching is left to the addView below. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.start_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so after a break it still holds the ID that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block, and only a full pass reaches the return
    // inside it. Example: if MyListText and empty_view are found but headline is not, id stays
    // R.id.headline and the exception below names that resource.
    missingId: {
      id = R.id.MyListText;
      TextView MyListText = rootView.findViewById(id);
      if (MyListText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = rootView.findViewById(id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.headline2;
      TextView headline2 = rootView.findViewById(id);
      if (headline2 == null) {
        break missingId;
      }

      id = R.id.likeList;
      RelativeLayout likeList = rootView.findViewById(id);
      if (likeList == null) {
        break missingId;
      }

      id = R.id.likelist;
      RecyclerView likelist = rootView.findViewById(id);
      if (likelist == null) {
        break missingId;
      }

      id = R.id.myListProgress;
      ProgressBar myListProgress = rootView.findViewById(id);
      if (myListProgress == null) {
        break missingId;
      }

      id = R.id.mylist;
      RecyclerView mylist = rootView.findViewById(id);
      if (mylist == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recList;
      RelativeLayout recList = rootView.findViewById(id);
      if (recList == null) {
        break missingId;
      }

      // Only present in one of the orientation-specific layouts
      id = R.id.startFragLand;
      // Unlike the checks above, a null result here does not fail the bind; the field is simply
      // left null.
      LinearLayout startFragLand = rootView.findViewById(id);

      id = R.id.startFragPort;
      LinearLayout startFragPort = rootView.findViewById(id);

      return new StartFragmentBinding(rootView, MyListText, emptyView, headline, headline2,
          likeList, likelist, myListProgress, mylist, progressIndicator, recList, startFragLand,
          startFragPort);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
