/*
 * Binds the habit_list_long_click_popupwindow layout: a ConstraintLayout root holding one required
 * RecyclerView, rcvPopUp. inflate builds the tree and delegates to bind, which either wraps both
 * views or throws a NullPointerException naming the absent id. The binding holds no state beyond
 * these two references.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class HabitListLongClickPopupwindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvPopUp;

  private HabitListLongClickPopupwindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvPopUp) {
    this.rootView = rootView;
    this.rcvPopUp = rcvPopUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitListLongClickPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitListLongClickPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can build layout parameters for the root; attaching
    // happens through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.habit_list_long_click_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitListLongClickPopupwindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rcvPopUp;
      RecyclerView rcvPopUp = rootView.findViewById(id);
      if (rcvPopUp == null) {
        break missingId;
      }

      // Both the lookup and the root cast must succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new HabitListLongClickPopupwindowBinding((ConstraintLayout) rootView, rcvPopUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
