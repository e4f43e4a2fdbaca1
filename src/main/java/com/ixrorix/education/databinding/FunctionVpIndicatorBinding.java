/*
 * Wraps the function_vp_indicator layout, a single ImageView with no children, so getRoot is the
 * only view the binding exposes. inflate creates that view, optionally adds it to the given
 * parent, and bind casts it, throwing ClassCastException if a root of another type is passed.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FunctionVpIndicatorBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private FunctionVpIndicatorBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionVpIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionVpIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.function_vp_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionVpIndicatorBinding bind(@NonNull View rootView) {
    // Without this check a null argument would pass the cast silently and leave getRoot returning
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FunctionVpIndicatorBinding((ImageView) rootView);
  }
}
