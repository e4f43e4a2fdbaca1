/*
 * Binds the fragment_edit_review_wrong layout: a ConstraintLayout root holding an included layout
 * and an updateReviewWrong TextView. During bind the included view is wrapped in its own
 * EditReviewWrongBinding, so callers reach its children through include2.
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

public final class FragmentEditReviewWrongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditReviewWrongBinding include2;

  @NonNull
  public final TextView updateReviewWrong;

  private FragmentEditReviewWrongBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditReviewWrongBinding include2, @NonNull TextView updateReviewWrong) {
    this.rootView = rootView;
    this.include2 = include2;
    this.updateReviewWrong = updateReviewWrong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditReviewWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditReviewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. A true attachToParent adds the root afterwards and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_edit_review_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditReviewWrongBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include2;
      // Fetched as a plain View because only its presence is checked here. The included layout's
      // own views are resolved by the nested bind below.
      View include2 = rootView.findViewById(id);
      if (include2 == null) {
        break missingId;
      }
      // Built before updateReviewWrong is looked up, so the nested bind runs even when the later
      // lookup fails.
      EditReviewWrongBinding binding_include2 = EditReviewWrongBinding.bind(include2);

      id = R.id.updateReviewWrong;
      TextView updateReviewWrong = rootView.findViewById(id);
      if (updateReviewWrong == null) {
        break missingId;
      }

      return new FragmentEditReviewWrongBinding((ConstraintLayout) rootView, binding_include2,
          updateReviewWrong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
