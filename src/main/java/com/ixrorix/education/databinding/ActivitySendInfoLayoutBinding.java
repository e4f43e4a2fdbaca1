/*
 * Wraps the activity_send_info_layout layout, binding only its RelativeLayout root. Both inflate
 * paths reach bind, which checks for null and casts. getRoot returns that root.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivitySendInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivitySendInfoLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendInfoLayoutBinding bind(@NonNull View rootView) {
    // A null argument is rejected here with the parameter name, since the @NonNull annotation
    // alone does not stop a null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's top element must be a RelativeLayout, or this cast throws ClassCastException.
    return new ActivitySendInfoLayoutBinding((RelativeLayout) rootView);
  }
}
