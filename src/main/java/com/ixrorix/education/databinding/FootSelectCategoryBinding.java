/*
 * Binds the foot_select_category layout, holding its FrameLayout root and a single ImageView. Both
 * inflate overloads end in bind, so every route applies the same lookup and type checks.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FootSelectCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView14;

  private FootSelectCategoryBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView14) {
    this.rootView = rootView;
    this.imageView14 = imageView14;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootSelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootSelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to inflate while attach is false lets the root pick up parent's layout
    // parameters; attaching happens only through the addView below, which needs parent non-null.
    View root = inflater.inflate(R.layout.foot_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootSelectCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the one lookup, so a null result leaves the block with id naming
    // imageView14; a view of another class there, or a root that is not a FrameLayout, throws
    // ClassCastException instead.
    missingId: {
      id = R.id.imageView14;
      ImageView imageView14 = (ImageView) rootView.findViewById(id);
      if (imageView14 == null) {
        break missingId;
      }

      return new FootSelectCategoryBinding((FrameLayout) rootView, imageView14);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
