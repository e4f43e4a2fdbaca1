/*
 * Binds a layout with a ConstraintLayout root and one required ImageView, ivHabitIcon. inflate
 * builds the view tree and passes the root to bind, which looks the image up by id. bind stores
 * the image and the root, or throws a NullPointerException naming the id when the image is absent.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

/**
 * A view binding for {@code R.layout.item_habit_icon_rcv}.
 * <p>
 * Use {@code ItemHabitIconRcvBinding.inflate(getLayoutInflater())} as a shortcut
 * to create an instance of this class.
 * </p>
 */
public final class ItemHabitIconRcvBinding implements ViewBinding {
  /**
   * {@code R.layout.item_habit_icon_rcv}
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned once from a successful lookup, so it is never null while the binding exists.
   */
  @NonNull
  public final ImageView ivHabitIcon;

  private ItemHabitIconRcvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHabitIcon) {
    this.rootView = rootView;
    this.ivHabitIcon = ivHabitIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHabitIconRcvBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHabitIconRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout params are applied, but the view is attached only by the addView step
    // that follows.
    View root = inflater.inflate(R.layout.item_habit_icon_rcv, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHabitIconRcvBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, the label serves only to route a failed lookup to the one
    // error path below.
    missingId: {
      id = R.id.ivHabitIcon;
      ImageView ivHabitIcon = rootView.findViewById(id);
      if (ivHabitIcon == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this cast throws ClassCastException.
      return new ItemHabitIconRcvBinding((ConstraintLayout) rootView, ivHabitIcon);
    }
    // Converts the numeric id to its resource name so the exception message says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
