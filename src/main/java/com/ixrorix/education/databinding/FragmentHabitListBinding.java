/*
 * Wraps the fragment_habit_list layout, exposing a floating action button, a DateRecyclerView, a
 * RecyclerView and a TextView as typed final fields, so callers look each one up only once. Both
 * inflate overloads build the view tree and hand it to bind, which resolves every child by id and
 * stops at the first one it cannot find. bind also accepts a tree inflated elsewhere. getRoot
 * returns the ConstraintLayout that a fragment should return as its view.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrorix.education.R;
import com.ixrorix.math.view.DateRecyclerView;

public final class FragmentHabitListBinding implements ViewBinding {
  /**
   * 添加习惯
   */
  @NonNull
  public final FloatingActionButton fabAdd;

  /**
   * 数据view
   */
  @NonNull
  public final DateRecyclerView rcvDate;

  /**
   * 数据view
   */
  @NonNull
  public final RecyclerView rcvHabit;

  @NonNull
  public final TextView tvDate;

  @NonNull
  private final ConstraintLayout rootView;

  private FragmentHabitListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull DateRecyclerView rcvDate,
      @NonNull RecyclerView rcvHabit, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.rcvDate = rcvDate;
    this.rcvHabit = rcvHabit;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHabitListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container, so its layout_width and
    // layout_height are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHabitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it. The inflater is
    // told not to attach, so the returned view is the layout's own root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_habit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHabitListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the constant of the
    // view that was not found.
    missingId: {
      id = R.id.fabAdd;
      FloatingActionButton fabAdd = rootView.findViewById(id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.rcvDate;
      DateRecyclerView rcvDate = rootView.findViewById(id);
      if (rcvDate == null) {
        break missingId;
      }

      id = R.id.rcvHabit;
      RecyclerView rcvHabit = rootView.findViewById(id);
      if (rcvHabit == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new FragmentHabitListBinding((ConstraintLayout) rootView, fabAdd, rcvDate, rcvHabit,
          tvDate);
    }
    // getResourceName yields a package:type/entry string; for example, a missing rcvDate gives a
    // message ending in id/rcvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
