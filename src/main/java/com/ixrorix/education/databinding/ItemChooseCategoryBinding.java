/*
 * Holds the two child views of the item_choose_category layout under a ConstraintLayout root. Both
 * inflate methods end in bind, which looks up the divider view and the name text by ID. It returns
 * a holder only when both exist, and otherwise throws with the resource name of the missing one.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemChooseCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View, so bind accepts any widget type carrying this ID.
   */
  @NonNull
  public final View categoryLine;

  @NonNull
  public final TextView categoryName;

  private ItemChooseCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View categoryLine, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryLine = categoryLine;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_choose_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the missing view. If
      // categoryLine is absent, categoryName is not looked up.
      id = R.id.categoryLine;
      View categoryLine = rootView.findViewById(id);
      if (categoryLine == null) {
        break missingId;
      }

      id = R.id.categoryName;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemChooseCategoryBinding((ConstraintLayout) rootView, categoryLine,
          categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
