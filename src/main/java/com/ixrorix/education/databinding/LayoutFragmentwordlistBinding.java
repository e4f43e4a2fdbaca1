/*
 * Binds the word-list fragment layout so callers reach each child view through a typed final field
 * instead of repeated lookups. Callers either use one of the two inflate methods, which both end
 * in bind, or pass an already inflated tree straight to bind. bind looks up eleven child views by
 * ID and stops at the first one that is absent by throwing, so a returned binding always holds
 * every field non-null. An instance keeps no other state, and its references never change after
 * construction.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class LayoutFragmentwordlistBinding implements ViewBinding {
  /**
   * Outer RelativeLayout of the inflated tree, returned by getRoot. bind casts the view it
   * receives to this type, so a tree with another root class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView informText;

  @NonNull
  public final TextView last;

  @NonNull
  public final RecyclerView listUnit;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView playAlert;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final LinearLayout playList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView total;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private LayoutFragmentwordlistBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView informText, @NonNull TextView last,
      @NonNull RecyclerView listUnit, @NonNull ProgressBar loadingProgress, @NonNull TextView next,
      @NonNull TextView playAlert, @NonNull ImageView playIcon, @NonNull LinearLayout playList,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView total) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.informText = informText;
    this.last = last;
    this.listUnit = listUnit;
    this.loadingProgress = loadingProgress;
    this.next = next;
    this.playAlert = playAlert;
    this.playIcon = playIcon;
    this.playList = playList;
    this.refreshLayout = refreshLayout;
    this.total = total;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentwordlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout parameters are not resolved against any
    // container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentwordlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. The parent, if given,
    // only supplies layout parameters, and attaching is done by hand below. This way bind always
    // receives the layout root rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.layout_fragmentwordlist, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentwordlistBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labeled block is left early it still holds the ID
    // of the view that was not found.
    int id;
    // Each break jumps past the return to the error path below; the block cannot end normally,
    // because it finishes with a return.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.inform_text;
      TextView informText = rootView.findViewById(id);
      if (informText == null) {
        break missingId;
      }

      id = R.id.last;
      TextView last = rootView.findViewById(id);
      if (last == null) {
        break missingId;
      }

      id = R.id.listUnit;
      RecyclerView listUnit = rootView.findViewById(id);
      if (listUnit == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play_alert;
      TextView playAlert = rootView.findViewById(id);
      if (playAlert == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.playList;
      LinearLayout playList = rootView.findViewById(id);
      if (playList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new LayoutFragmentwordlistBinding((RelativeLayout) rootView, bottomLayout, informText,
          last, listUnit, loadingProgress, next, playAlert, playIcon, playList, refreshLayout,
          total);
    }
    // Turns the numeric ID into its resource name, of the form package:id/inform_text when
    // inform_text is missing, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
