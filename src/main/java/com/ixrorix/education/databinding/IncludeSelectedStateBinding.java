/*
 * Binds the include_selected_state layout, whose root RelativeLayout is the only view it exposes.
 * bind does no id lookup: it rejects a null root and uses that same view both as the root and as
 * selectedState.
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

public final class IncludeSelectedStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout selectedState;

  private IncludeSelectedStateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout selectedState) {
    this.rootView = rootView;
    this.selectedState = selectedState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSelectedStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSelectedStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_selected_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSelectedStateBinding bind(@NonNull View rootView) {
    // Without this check a null root would be stored in both fields. There is no missing-child
    // case here, since nothing is searched for.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This refers to the root itself, so getRoot and selectedState return the same object.
    RelativeLayout selectedState = (RelativeLayout) rootView;

    return new IncludeSelectedStateBinding((RelativeLayout) rootView, selectedState);
  }
}
