/*
 * Wraps the activity_subject_review_wrong layout, whose top element is a FragmentContainerView.
 * bind checks and casts the root. That single view is then stored as both rootView and fragment4,
 * and getRoot returns it.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivitySubjectReviewWrongBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragment4;

  private ActivitySubjectReviewWrongBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragment4) {
    this.rootView = rootView;
    this.fragment4 = fragment4;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubjectReviewWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubjectReviewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subject_review_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubjectReviewWrongBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // This check turns a null argument into an exception naming rootView, since @NonNull is not
      // checked at runtime.
      throw new NullPointerException("rootView");
    }

    // fragment4 is not found by ID; it is the root view itself. Fragments placed through fragment4
    // therefore land in the view that getRoot returns.
    FragmentContainerView fragment4 = (FragmentContainerView) rootView;

    // Both arguments refer to the same FragmentContainerView, so the two fields always point to
    // one view.
    return new ActivitySubjectReviewWrongBinding((FragmentContainerView) rootView, fragment4);
  }
}
