/*
 * Binds the second guide page: a ConstraintLayout root with two TextViews, next and skip. bind
 * takes the root itself as kidGuideSecondLayout, then looks up the two texts in that order and
 * throws on the first one missing. The outer guide binding reaches this class through the view it
 * finds by kid_guide_second_layout, and both inflate overloads end in bind.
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

public final class ActivityKidGuideLayoutSecondPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as getRoot(); it is not found by id.
   */
  @NonNull
  public final ConstraintLayout kidGuideSecondLayout;

  @NonNull
  public final TextView kidGuideSecondNext;

  @NonNull
  public final TextView kidGuideSecondSkip;

  private ActivityKidGuideLayoutSecondPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout kidGuideSecondLayout, @NonNull TextView kidGuideSecondNext,
      @NonNull TextView kidGuideSecondSkip) {
    this.rootView = rootView;
    this.kidGuideSecondLayout = kidGuideSecondLayout;
    this.kidGuideSecondNext = kidGuideSecondNext;
    this.kidGuideSecondSkip = kidGuideSecondSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKidGuideLayoutSecondPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKidGuideLayoutSecondPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, because inflation itself never
    // attaches.
    View root = inflater.inflate(R.layout.activity_kid_guide_layout_second_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKidGuideLayoutSecondPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the id that was not found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when both texts exist.
      ConstraintLayout kidGuideSecondLayout = (ConstraintLayout) rootView;

      id = R.id.kid_guide_second_next;
      TextView kidGuideSecondNext = rootView.findViewById(id);
      if (kidGuideSecondNext == null) {
        break missingId;
      }

      id = R.id.kid_guide_second_skip;
      TextView kidGuideSecondSkip = rootView.findViewById(id);
      if (kidGuideSecondSkip == null) {
        break missingId;
      }

      return new ActivityKidGuideLayoutSecondPageBinding((ConstraintLayout) rootView,
          kidGuideSecondLayout, kidGuideSecondNext, kidGuideSecondSkip);
    }
    // For example, with kid_guide_second_next present but kid_guide_second_skip absent, id holds
    // kid_guide_second_skip and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
