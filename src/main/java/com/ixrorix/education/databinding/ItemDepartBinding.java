/*
 * Wraps the item_depart layout's root LinearLayout, which has no bound children, so bind does no
 * lookups and only checks and casts the root.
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

public final class ItemDepartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemDepartBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDepartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_depart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepartBinding bind(@NonNull View rootView) {
    // With no findViewById calls, this is the only null guard. Without it a null root would pass
    // the cast and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException here if the root is not a LinearLayout.
    return new ItemDepartBinding((LinearLayout) rootView);
  }
}
