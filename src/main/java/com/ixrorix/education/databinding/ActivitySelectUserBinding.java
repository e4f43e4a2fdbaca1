/*
 * Wraps the activity_select_user layout, whose root is a ConstraintLayout with no child views
 * bound. bind only checks the root and casts it, and getRoot returns that root.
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

public final class ActivitySelectUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySelectUserBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectUserBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime. This check makes a null argument fail
    // with a message naming rootView, instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the layout's top view to be a ConstraintLayout; otherwise it throws
    // ClassCastException.
    return new ActivitySelectUserBinding((ConstraintLayout) rootView);
  }
}
