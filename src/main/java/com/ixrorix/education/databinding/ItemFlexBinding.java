/*
 * Wraps the item_flex layout, whose root is itself a TextView with no bound children, so bind only
 * null-checks and casts it.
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

public final class ItemFlexBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemFlexBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the TextView root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_flex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlexBinding bind(@NonNull View rootView) {
    // No lookups happen, so this check is the only guard against a null root; the exception
    // message is the literal "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemFlexBinding((TextView) rootView);
  }
}
