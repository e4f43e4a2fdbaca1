/*
 * Binds a layout whose single element is an ImageView back button, so the root view and the back
 * field are the same object. bind does no ID lookup; it casts the given view and wraps it.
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

public final class LayoutTitlebarBackBtnBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView back;

  private LayoutTitlebarBackBtnBinding(@NonNull ImageView rootView, @NonNull ImageView back) {
    this.rootView = rootView;
    this.back = back;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarBackBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitlebarBackBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_titlebar_back_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitlebarBackBtnBinding bind(@NonNull View rootView) {
    // There are no children to check, so the only failure handled is a null root, rejected with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the back button; a root of another class throws ClassCastException here.
    ImageView back = (ImageView) rootView;

    return new LayoutTitlebarBackBtnBinding((ImageView) rootView, back);
  }
}
