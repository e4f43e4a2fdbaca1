/*
 * Wraps the function_recyclerview layout, whose root is itself a RecyclerView, so the binding
 * holds no child fields and getRoot returns that list directly. inflate builds the tree and passes
 * it to bind, which only checks and casts the root.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FunctionRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FunctionRecyclerviewBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.function_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionRecyclerviewBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time and casting null would succeed, so this
    // check stops a binding from ever holding a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FunctionRecyclerviewBinding((RecyclerView) rootView);
  }
}
