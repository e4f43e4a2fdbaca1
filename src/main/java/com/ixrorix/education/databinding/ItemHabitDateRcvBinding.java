/*
 * Binds a layout with a ConstraintLayout root holding two required TextViews, tvDate and
 * tvDayOfMonth. Either inflate overload builds the tree and forwards the root to bind. bind looks
 * both children up by id and throws a NullPointerException naming the first one it cannot find.
 * Otherwise it returns a binding that holds the root and both views.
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
 * A view binding for {@code R.layout.item_habit_date_rcv}.
 * <p>
 * Use {@code ItemHabitDateRcvBinding.inflate(getLayoutInflater())} as a shortcut
 * to create an instance of this class.
 * </p>
 */
public final class ItemHabitDateRcvBinding implements ViewBinding {
  /**
   * {@code R.layout.item_habit_date_rcv}
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id under the root in bind; it is final and never null once built.
   */
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDayOfMonth;

  private ItemHabitDateRcvBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvDayOfMonth) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvDayOfMonth = tvDayOfMonth;
  }

  /**
   * Returns the root given to the constructor, with the ConstraintLayout type kept so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHabitDateRcvBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root uses the layout's own params and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHabitDateRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of this call so the flag can be applied by addView below.
    View root = inflater.inflate(R.layout.item_habit_date_rcv, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHabitDateRcvBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the view that failed. Trace: tvDate
    // found, tvDayOfMonth missing, so id equals R.id.tvDayOfMonth when the error message is built.
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDayOfMonth;
      TextView tvDayOfMonth = rootView.findViewById(id);
      if (tvDayOfMonth == null) {
        break missingId;
      }

      // A root of another class makes this cast throw ClassCastException.
      return new ItemHabitDateRcvBinding((ConstraintLayout) rootView, tvDate, tvDayOfMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
