/*
 * Binds the fragment_special_detail layout to ten typed child views under a ConstraintLayout root.
 * These are two ImageViews, a nested ConstraintLayout, a Guideline, a ProgressBar, four TextViews
 * and a ViewPager2. inflate creates the tree and calls bind. bind checks each id in a fixed order
 * and throws, naming the first one missing, so a returned binding has every field non-null.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixrorix.education.R;

public final class FragmentSpecialDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * A child ConstraintLayout found by id, separate from the private root, which is returned only
   * by getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintLayout10;

  /**
   * Required like every other view, so a layout without this id fails bind even though a Guideline
   * is only a positioning helper.
   */
  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageView ivPdf;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final TextView toNext;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvToBefore;

  @NonNull
  public final ViewPager2 viewPager2;

  private FragmentSpecialDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout constraintLayout10, @NonNull Guideline guideline8,
      @NonNull ImageView ivPdf, @NonNull ProgressBar progressBar4, @NonNull TextView toNext,
      @NonNull TextView tvLoading, @NonNull TextView tvProgress, @NonNull TextView tvToBefore,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.back = back;
    this.constraintLayout10 = constraintLayout10;
    this.guideline8 = guideline8;
    this.ivPdf = ivPdf;
    this.progressBar4 = progressBar4;
    this.toNext = toNext;
    this.tvLoading = tvLoading;
    this.tvProgress = tvProgress;
    this.tvToBefore = tvToBefore;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the inflated root rather than the parent. Attaching,
    // when requested, goes through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_special_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves id on the first missing view. For
    // example, if ivPdf is absent, back, constraintLayout10 and guideline8 have been found, id
    // holds R.id.ivPdf, and progressBar4 through viewPager2 are never looked up. A view with the
    // right id but another class makes its cast throw ClassCastException.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.constraintLayout10;
      ConstraintLayout constraintLayout10 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout10 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = (Guideline) rootView.findViewById(id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.ivPdf;
      ImageView ivPdf = (ImageView) rootView.findViewById(id);
      if (ivPdf == null) {
        break missingId;
      }

      id = R.id.progressBar4;
      ProgressBar progressBar4 = (ProgressBar) rootView.findViewById(id);
      if (progressBar4 == null) {
        break missingId;
      }

      id = R.id.toNext;
      TextView toNext = (TextView) rootView.findViewById(id);
      if (toNext == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = (TextView) rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = (TextView) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvToBefore;
      TextView tvToBefore = (TextView) rootView.findViewById(id);
      if (tvToBefore == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = (ViewPager2) rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which has several TextView parameters
      // in a row, so swapping two of them would compile yet bind the wrong views.
      return new FragmentSpecialDetailBinding((ConstraintLayout) rootView, back,
          constraintLayout10, guideline8, ivPdf, progressBar4, toNext, tvLoading, tvProgress,
          tvToBefore, viewPager2);
    }
    // The message carries the resource name of the id stored in id when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
