/*
 * Binds the selected_tag layout, whose only view is a TextView root, so the binding exposes
 * nothing beyond getRoot. inflate builds the view, and bind wraps it after an explicit null check.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class SelectedTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SelectedTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.selected_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedTagBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException named rootView up front. No child IDs are
    // looked up because this binding has no child fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SelectedTagBinding((TextView) rootView);
  }
}
