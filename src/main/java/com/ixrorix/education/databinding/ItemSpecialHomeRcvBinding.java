/*
 * Holds the ConstraintLayout root of item_special_home_rcv and its two required text views,
 * tvIsFinish and tvTitle. Both inflate overloads parse the layout and hand the root to bind. bind
 * looks up tvIsFinish first and then tvTitle, and throws a NullPointerException naming the first
 * id not found.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemSpecialHomeRcvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIsFinish;

  @NonNull
  public final TextView tvTitle;

  private ItemSpecialHomeRcvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvIsFinish, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvIsFinish = tvIsFinish;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialHomeRcvBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialHomeRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while deferring the attach gives correct layout parameters and still
    // returns the layout root to bind.
    View root = inflater.inflate(R.layout.item_special_home_rcv, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialHomeRcvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvIsFinish;
      TextView tvIsFinish = rootView.findViewById(id);
      if (tvIsFinish == null) {
        break missingId;
      }

      // tvTitle is reached only if tvIsFinish was found, so a message naming tvTitle means the
      // first view was present.
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a ConstraintLayout.
      return new ItemSpecialHomeRcvBinding((ConstraintLayout) rootView, tvIsFinish, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
