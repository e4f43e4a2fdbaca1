/*
 * Gives typed access to the activity_habit_info layout: a ConstraintLayout root holding a title
 * bar view, calendar and week views, four ConstraintLayout sections, a LinearLayout and seven
 * TextViews. Callers get an instance from an inflate overload or from bind on an existing view.
 * bind is the single place where views are resolved, and it either returns a complete binding or
 * throws before the constructor runs. After that the binding only holds references, so the root
 * and its children stay owned by whatever hierarchy the root is attached to.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;
import com.ixrorix.math.view.calendarview.weiget.CalendarView;
import com.ixrorix.math.view.calendarview.weiget.WeekView;

/**
 * Binding for R.layout.activity_habit_info: fifteen required views plus the ConstraintLayout root.
 * CalendarView and WeekView are the classes from com.ixrorix.math.view.calendarview.weiget, not
 * android.widget.CalendarView.
 */
public final class ActivityHabitInfoBinding implements ViewBinding {
  /**
   * The root is the view bind searched. It is not counted among the fifteen child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name and the type differ: bind casts the view with id appBarLayout to
   * TitleBarActivity, so that element must be of that class.
   */
  @NonNull
  public final TitleBarActivity appBarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ConstraintLayout clFreq;

  @NonNull
  public final ConstraintLayout clRemind;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvCumulativeCompletion;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvShowDate;

  @NonNull
  public final WeekView weekView;

  /**
   * Takes the views in the same order bind resolves them, and all arguments are already known to
   * be non-null.
   */
  private ActivityHabitInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarActivity appBarLayout, @NonNull CalendarView calendarView,
      @NonNull ConstraintLayout clFreq, @NonNull ConstraintLayout clRemind,
      @NonNull ConstraintLayout constraintLayout6, @NonNull ConstraintLayout constraintLayout7,
      @NonNull LinearLayout llLoading, @NonNull TextView textView10, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull TextView tvCumulativeCompletion,
      @NonNull TextView tvFrequency, @NonNull TextView tvNotice, @NonNull TextView tvShowDate,
      @NonNull WeekView weekView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.calendarView = calendarView;
    this.clFreq = clFreq;
    this.clRemind = clRemind;
    this.constraintLayout6 = constraintLayout6;
    this.constraintLayout7 = constraintLayout7;
    this.llLoading = llLoading;
    this.textView10 = textView10;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tvCumulativeCompletion = tvCumulativeCompletion;
    this.tvFrequency = tvFrequency;
    this.tvNotice = tvNotice;
    this.tvShowDate = tvShowDate;
    this.weekView = weekView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHabitInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached, so the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHabitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false returns the layout root, with layout
    // params from the parent, which is what bind needs to cast to ConstraintLayout. Attaching
    // through inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_habit_info, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHabitInfoBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups run in a fixed order, each setting id first. Example: if tvNotice is missing
    // but the twelve views before it exist, the break leaves id equal to R.id.tvNotice, tvShowDate
    // and weekView are never looked up, and the error names tvNotice.
    missingId: {
      id = R.id.appBarLayout;
      TitleBarActivity appBarLayout = (TitleBarActivity) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      // The cast is to the imported calendar type, so a view of any other class with this id
      // throws ClassCastException.
      CalendarView calendarView = (CalendarView) rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.clFreq;
      ConstraintLayout clFreq = (ConstraintLayout) rootView.findViewById(id);
      if (clFreq == null) {
        break missingId;
      }

      id = R.id.clRemind;
      ConstraintLayout clRemind = (ConstraintLayout) rootView.findViewById(id);
      if (clRemind == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.constraintLayout7;
      ConstraintLayout constraintLayout7 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = (LinearLayout) rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = (TextView) rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = (TextView) rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = (TextView) rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tvCumulativeCompletion;
      TextView tvCumulativeCompletion = (TextView) rootView.findViewById(id);
      if (tvCumulativeCompletion == null) {
        break missingId;
      }

      id = R.id.tvFrequency;
      TextView tvFrequency = (TextView) rootView.findViewById(id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = (TextView) rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvShowDate;
      TextView tvShowDate = (TextView) rootView.findViewById(id);
      if (tvShowDate == null) {
        break missingId;
      }

      id = R.id.weekView;
      WeekView weekView = (WeekView) rootView.findViewById(id);
      if (weekView == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null. Casting the root fails if the
      // caller passed a view that is not a ConstraintLayout.
      return new ActivityHabitInfoBinding((ConstraintLayout) rootView, appBarLayout, calendarView,
          clFreq, clRemind, constraintLayout6, constraintLayout7, llLoading, textView10, textView8,
          textView9, tvCumulativeCompletion, tvFrequency, tvNotice, tvShowDate, weekView);
    }
    // getResourceName yields the package-qualified name of the id that failed, so the message
    // identifies the exact missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
