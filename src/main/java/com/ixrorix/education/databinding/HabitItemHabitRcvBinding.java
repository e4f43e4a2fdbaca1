/*
 * Binds the habit_item_habit_rcv layout: a ConstraintLayout root with a CheckBox, two ImageViews,
 * two LinearLayouts and three TextViews, all required. inflate builds the tree and hands it to
 * bind, which finds each child once in a fixed order. bind then returns a binding whose eight
 * child fields are all non-null, or throws a NullPointerException naming the first absent id.
 * Later code reads these fields instead of searching the tree again.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class HabitItemHabitRcvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbHabit;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView ivHabitIcon;

  @NonNull
  public final LinearLayout llAlarm;

  @NonNull
  public final LinearLayout llGoToTask;

  @NonNull
  public final TextView tvAlarmTime;

  @NonNull
  public final TextView tvGoToTask;

  @NonNull
  public final TextView tvHabitName;

  /**
   * Private so that instances only come from bind after every lookup has passed; the three
   * TextView and paired ImageView and LinearLayout parameters share types, so their order must
   * match the call in bind.
   */
  private HabitItemHabitRcvBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbHabit,
      @NonNull ImageView imageView10, @NonNull ImageView ivHabitIcon,
      @NonNull LinearLayout llAlarm, @NonNull LinearLayout llGoToTask,
      @NonNull TextView tvAlarmTime, @NonNull TextView tvGoToTask, @NonNull TextView tvHabitName) {
    this.rootView = rootView;
    this.cbHabit = cbHabit;
    this.imageView10 = imageView10;
    this.ivHabitIcon = ivHabitIcon;
    this.llAlarm = llAlarm;
    this.llGoToTask = llGoToTask;
    this.tvAlarmTime = tvAlarmTime;
    this.tvGoToTask = tvGoToTask;
    this.tvHabitName = tvHabitName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitItemHabitRcvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitItemHabitRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout parameters suited to that parent;
    // attaching is done by addView instead, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.habit_item_habit_rcv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitItemHabitRcvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup and left unchanged by a break: if cbHabit and imageView10 are
    // found but ivHabitIcon is missing, id stays R.id.ivHabitIcon, the message names it and the
    // remaining five views are not searched.
    missingId: {
      id = R.id.cbHabit;
      CheckBox cbHabit = rootView.findViewById(id);
      if (cbHabit == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.ivHabitIcon;
      ImageView ivHabitIcon = rootView.findViewById(id);
      if (ivHabitIcon == null) {
        break missingId;
      }

      id = R.id.llAlarm;
      // The LinearLayout type here comes from the assignment; a view with this id of another type
      // fails with ClassCastException, not the missing-view message.
      LinearLayout llAlarm = rootView.findViewById(id);
      if (llAlarm == null) {
        break missingId;
      }

      id = R.id.llGoToTask;
      LinearLayout llGoToTask = rootView.findViewById(id);
      if (llGoToTask == null) {
        break missingId;
      }

      id = R.id.tvAlarmTime;
      TextView tvAlarmTime = rootView.findViewById(id);
      if (tvAlarmTime == null) {
        break missingId;
      }

      id = R.id.tvGoToTask;
      TextView tvGoToTask = rootView.findViewById(id);
      if (tvGoToTask == null) {
        break missingId;
      }

      id = R.id.tvHabitName;
      TextView tvHabitName = rootView.findViewById(id);
      if (tvHabitName == null) {
        break missingId;
      }

      return new HabitItemHabitRcvBinding((ConstraintLayout) rootView, cbHabit, imageView10,
          ivHabitIcon, llAlarm, llGoToTask, tvAlarmTime, tvGoToTask, tvHabitName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
