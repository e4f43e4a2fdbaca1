/*
 * Binds a layout with a ConstraintLayout root and two required TextViews, tvViewPlan and unit.
 * inflate builds the tree from the layout resource and calls bind. bind finds both views by id in
 * that order and returns a binding that holds them with the root. If either view is absent, bind
 * throws a NullPointerException naming its id.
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

/**
 * A view binding for {@code R.layout.item_knowledge}.
 * <p>
 * Use {@code ItemKnowledgeBinding.inflate(getLayoutInflater())} as a shortcut
 * to create an instance of this class.
 * </p>
 */
public final class ItemKnowledgeBinding implements ViewBinding {
  /**
   * {@code R.layout.item_knowledge}
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvViewPlan;

  /**
   * Like tvViewPlan, it is set only after a non-null lookup, so callers can use it without a null
   * check.
   */
  @NonNull
  public final TextView unit;

  /**
   * Private; reached only through bind once both children are found.
   */
  private ItemKnowledgeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvViewPlan,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.tvViewPlan = tvViewPlan;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only; attaching is left to the flag check
    // below.
    View root = inflater.inflate(R.layout.item_knowledge, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKnowledgeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break carries the first missing id out of the block.
    // For example, if only unit is absent, the message names unit.
    missingId: {
      id = R.id.tvViewPlan;
      TextView tvViewPlan = rootView.findViewById(id);
      if (tvViewPlan == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ItemKnowledgeBinding((ConstraintLayout) rootView, tvViewPlan, unit);
    }
    // getResourceName gives the package:id/entry name that goes into the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
