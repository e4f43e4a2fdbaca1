/*
 * Binds the edit screen's ConstraintLayout root to a single child of type TitleBarActivity found
 * by id. Both inflate forms end in bind, which throws if that id is absent.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;

public final class ActivityEditReviewWrongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findViewById returns only View subclasses, so TitleBarActivity is a View type placed in this
   * layout like any other view.
   */
  @NonNull
  public final TitleBarActivity titleBar;

  private ActivityEditReviewWrongBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarActivity titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditReviewWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditReviewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching waits for the flag, and a true flag
    // with no parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_review_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditReviewWrongBinding bind(@NonNull View rootView) {
    // A missing view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.titleBar;
      TitleBarActivity titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the root passed to bind is not a
      // ConstraintLayout.
      return new ActivityEditReviewWrongBinding((ConstraintLayout) rootView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
