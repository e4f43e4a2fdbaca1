/*
 * Wraps the function_item_layout tree so code reaches its image and text children through typed
 * fields. inflate builds the tree and hands it to bind, which can also be called on a tree that
 * already exists. bind resolves both children once, then either returns the binding or throws a
 * NullPointerException naming the absent id.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FunctionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView functionItemIv;

  @NonNull
  public final TextView functionItemTv;

  private FunctionItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView functionItemIv, @NonNull TextView functionItemTv) {
    this.rootView = rootView;
    this.functionItemIv = functionItemIv;
    this.functionItemTv = functionItemTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater give the root layout parameters that suit it, while attaching
    // is done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.function_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; with both views
    // absent, only function_item_iv is reported because the image view is checked first.
    missingId: {
      id = R.id.function_item_iv;
      ImageView functionItemIv = rootView.findViewById(id);
      if (functionItemIv == null) {
        break missingId;
      }

      id = R.id.function_item_tv;
      TextView functionItemTv = rootView.findViewById(id);
      if (functionItemTv == null) {
        break missingId;
      }

      return new FunctionItemLayoutBinding((ConstraintLayout) rootView, functionItemIv,
          functionItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
