/*
 * Wraps the add_tag_review_wrong layout, whose binding exposes only its LinearLayout root and no
 * child views. The inflate overloads delegate to bind, which checks for null and casts the root.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class AddTagReviewWrongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AddTagReviewWrongBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTagReviewWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTagReviewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching means bind gets the inflated root, not the
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.add_tag_review_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTagReviewWrongBinding bind(@NonNull View rootView) {
    // There is no child lookup here that would fail on its own, so null is checked explicitly. A
    // root that is not a LinearLayout fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AddTagReviewWrongBinding((LinearLayout) rootView);
  }
}
