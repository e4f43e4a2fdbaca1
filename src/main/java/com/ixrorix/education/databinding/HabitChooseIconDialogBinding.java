/*
 * Binds the habit_choose_icon_dialog layout, a LinearLayout root holding the RecyclerView
 * rcvChooseHabitIcon. inflate builds the tree and delegates to bind. bind requires that list and,
 * without it, throws a NullPointerException naming its id, so a caller never receives a binding
 * with a null list.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class HabitChooseIconDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvChooseHabitIcon;

  private HabitChooseIconDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvChooseHabitIcon) {
    this.rootView = rootView;
    this.rcvChooseHabitIcon = rcvChooseHabitIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitChooseIconDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitChooseIconDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout parameters for the root, while attaching
    // is left to addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.habit_choose_icon_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitChooseIconDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rcvChooseHabitIcon;
      RecyclerView rcvChooseHabitIcon = rootView.findViewById(id);
      if (rcvChooseHabitIcon == null) {
        break missingId;
      }

      return new HabitChooseIconDialogBinding((LinearLayout) rootView, rcvChooseHabitIcon);
    }
    // Reached only through the break, so id is R.id.rcvChooseHabitIcon and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
