/*
 * Binds the item_special_learn_rcv layout, whose root is a ConstraintLayout, to six required
 * children: a LinearLayout, a ProgressBar and four text views. Both inflate overloads pass the
 * parsed root to bind. bind looks each child up by id in declaration order and throws a
 * NullPointerException naming the first id that is not found. Each field is final and is assigned
 * once in the private constructor.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemSpecialLearnRcvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTodayFinished;

  @NonNull
  public final ProgressBar progressBar5;

  @NonNull
  public final TextView tvLearnCount;

  @NonNull
  public final TextView tvLearnPercent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewPlan;

  private ItemSpecialLearnRcvBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTodayFinished, @NonNull ProgressBar progressBar5,
      @NonNull TextView tvLearnCount, @NonNull TextView tvLearnPercent, @NonNull TextView tvTitle,
      @NonNull TextView tvViewPlan) {
    this.rootView = rootView;
    this.llTodayFinished = llTodayFinished;
    this.progressBar5 = progressBar5;
    this.tvLearnCount = tvLearnCount;
    this.tvLearnPercent = tvLearnPercent;
    this.tvTitle = tvTitle;
    this.tvViewPlan = tvViewPlan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialLearnRcvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialLearnRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent affects only layout parameters here. The attach happens below, so bind receives
    // the layout root.
    View root = inflater.inflate(R.layout.item_special_learn_rcv, parent, false);
    // This fails with a NullPointerException if attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialLearnRcvBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so a break leaves the failing one in it.
    int id;
    missingId: {
      id = R.id.llTodayFinished;
      LinearLayout llTodayFinished = rootView.findViewById(id);
      if (llTodayFinished == null) {
        break missingId;
      }

      id = R.id.progressBar5;
      ProgressBar progressBar5 = rootView.findViewById(id);
      if (progressBar5 == null) {
        break missingId;
      }

      id = R.id.tvLearnCount;
      TextView tvLearnCount = rootView.findViewById(id);
      if (tvLearnCount == null) {
        break missingId;
      }

      id = R.id.tvLearnPercent;
      TextView tvLearnPercent = rootView.findViewById(id);
      if (tvLearnPercent == null) {
        break missingId;
      }

      // tvTitle shares its id name with fields in other holders. findViewById searches only under
      // this rootView, so the lookup is confined to this layout.
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewPlan;
      TextView tvViewPlan = rootView.findViewById(id);
      if (tvViewPlan == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a ConstraintLayout.
      return new ItemSpecialLearnRcvBinding((ConstraintLayout) rootView, llTodayFinished,
          progressBar5, tvLearnCount, tvLearnPercent, tvTitle, tvViewPlan);
    }
    // For example, if only tvViewPlan is missing, all five earlier lookups succeed, and the
    // message names tvViewPlan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
