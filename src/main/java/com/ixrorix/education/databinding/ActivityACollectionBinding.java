/*
 * Gives typed access to the activity_a_collection layout, whose FrameLayout root has no child
 * views bound by id. inflate creates the layout and passes it to bind, which only checks and casts
 * the root.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityACollectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityACollectionBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityACollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityACollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens in the next step when requested.
    View root = inflater.inflate(R.layout.activity_a_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityACollectionBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only missing-view case here. It is reported
    // by the parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityACollectionBinding((FrameLayout) rootView);
  }
}
