/*
 * Wraps the activity_poem_home layout and exposes only its ConstraintLayout root; no child view is
 * looked up. inflate builds the tree and hands the root to bind, which checks it for null and
 * casts it.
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

public final class ActivityPoemHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityPoemHomeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_poem_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoemHomeBinding bind(@NonNull View rootView) {
    // With no ids to look up, this null check is the only validation. A non-null root that is not
    // a ConstraintLayout fails at the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPoemHomeBinding((ConstraintLayout) rootView);
  }
}
