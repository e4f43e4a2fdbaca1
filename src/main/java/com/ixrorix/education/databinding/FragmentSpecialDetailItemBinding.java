/*
 * Binds the fragment_special_detail_item layout to two typed children, a FrameLayout and the app's
 * ZoomRecyclerView, under a ConstraintLayout root. inflate creates the tree and calls bind. bind
 * checks both ids in order and throws, naming the first missing one, or returns a binding with
 * both fields non-null.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.view.ZoomRecyclerView;

public final class FragmentSpecialDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flProgress;

  /**
   * Typed as ZoomRecyclerView, so the view under rcvCard must be that class or a subclass; a view
   * of any other class under that id makes the cast in bind throw ClassCastException.
   */
  @NonNull
  public final ZoomRecyclerView rcvCard;

  private FragmentSpecialDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flProgress, @NonNull ZoomRecyclerView rcvCard) {
    this.rootView = rootView;
    this.flProgress = flProgress;
    this.rcvCard = rcvCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so bind always receives the inflated root. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_special_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // flProgress is checked first, so when both views are missing the exception names flProgress
    // only.
    missingId: {
      id = R.id.flProgress;
      FrameLayout flProgress = (FrameLayout) rootView.findViewById(id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.rcvCard;
      ZoomRecyclerView rcvCard = (ZoomRecyclerView) rootView.findViewById(id);
      if (rcvCard == null) {
        break missingId;
      }

      return new FragmentSpecialDetailItemBinding((ConstraintLayout) rootView, flProgress, rcvCard);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
