/*
 * Binds the fifteen named views of the activity_timing layout under a LinearLayout root. These are
 * eight text views (book name, day text, mode text, unit and four time slots), five
 * RelativeLayouts (day, hour, mode, time management and unit selection), a delete image and a
 * Material switch. The inflate overloads end in bind, which resolves every ID before the private
 * constructor stores the views in final fields. Because the fields are assigned once and never
 * reassigned, a caller can keep the binding and read any view without looking it up again.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixrorix.education.R;

public final class ActivityTimingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookNameTiming;

  @NonNull
  public final RelativeLayout dayTiming;

  @NonNull
  public final TextView dayTimingText;

  @NonNull
  public final ImageView deleteTime;

  @NonNull
  public final RelativeLayout hourTiming;

  @NonNull
  public final RelativeLayout modeTiming;

  @NonNull
  public final TextView modeTimingText;

  @NonNull
  public final SwitchMaterial playTiming;

  @NonNull
  public final TextView time1;

  @NonNull
  public final TextView time2;

  @NonNull
  public final TextView time3;

  @NonNull
  public final TextView time4;

  @NonNull
  public final RelativeLayout timeManage;

  @NonNull
  public final RelativeLayout unitSelectTiming;

  @NonNull
  public final TextView unitTiming;

  /**
   * Parameter order must match the argument order in bind exactly, because many parameters share a
   * type. Swapping two TextView arguments such as time1 and time2 would still compile but would
   * wire the wrong views.
   */
  private ActivityTimingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookNameTiming, @NonNull RelativeLayout dayTiming,
      @NonNull TextView dayTimingText, @NonNull ImageView deleteTime,
      @NonNull RelativeLayout hourTiming, @NonNull RelativeLayout modeTiming,
      @NonNull TextView modeTimingText, @NonNull SwitchMaterial playTiming,
      @NonNull TextView time1, @NonNull TextView time2, @NonNull TextView time3,
      @NonNull TextView time4, @NonNull RelativeLayout timeManage,
      @NonNull RelativeLayout unitSelectTiming, @NonNull TextView unitTiming) {
    this.rootView = rootView;
    this.bookNameTiming = bookNameTiming;
    this.dayTiming = dayTiming;
    this.dayTimingText = dayTimingText;
    this.deleteTime = deleteTime;
    this.hourTiming = hourTiming;
    this.modeTiming = modeTiming;
    this.modeTimingText = modeTimingText;
    this.playTiming = playTiming;
    this.time1 = time1;
    this.time2 = time2;
    this.time3 = time3;
    this.time4 = time4;
    this.timeManage = timeManage;
    this.unitSelectTiming = unitSelectTiming;
    this.unitTiming = unitTiming;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Several IDs here use underscores, such as book_name_timing, while the fields use camel
      // case, so the ID constant and the field name differ in spelling.
      id = R.id.book_name_timing;
      TextView bookNameTiming = rootView.findViewById(id);
      if (bookNameTiming == null) {
        break missingId;
      }

      id = R.id.day_timing;
      RelativeLayout dayTiming = rootView.findViewById(id);
      if (dayTiming == null) {
        break missingId;
      }

      id = R.id.day_timing_text;
      TextView dayTimingText = rootView.findViewById(id);
      if (dayTimingText == null) {
        break missingId;
      }

      id = R.id.deleteTime;
      ImageView deleteTime = rootView.findViewById(id);
      if (deleteTime == null) {
        break missingId;
      }

      id = R.id.hour_timing;
      RelativeLayout hourTiming = rootView.findViewById(id);
      if (hourTiming == null) {
        break missingId;
      }

      id = R.id.mode_timing;
      RelativeLayout modeTiming = rootView.findViewById(id);
      if (modeTiming == null) {
        break missingId;
      }

      id = R.id.mode_timing_text;
      TextView modeTimingText = rootView.findViewById(id);
      if (modeTimingText == null) {
        break missingId;
      }

      id = R.id.playTiming;
      // The view with this ID must be a SwitchMaterial. Otherwise the assignment throws
      // ClassCastException before any later ID is checked.
      SwitchMaterial playTiming = rootView.findViewById(id);
      if (playTiming == null) {
        break missingId;
      }

      // The four time text views are checked in order from time_1 to time_4. If only time_3 is
      // absent, time_1 and time_2 resolve and the exception names time_3.
      id = R.id.time_1;
      TextView time1 = rootView.findViewById(id);
      if (time1 == null) {
        break missingId;
      }

      id = R.id.time_2;
      TextView time2 = rootView.findViewById(id);
      if (time2 == null) {
        break missingId;
      }

      id = R.id.time_3;
      TextView time3 = rootView.findViewById(id);
      if (time3 == null) {
        break missingId;
      }

      id = R.id.time_4;
      TextView time4 = rootView.findViewById(id);
      if (time4 == null) {
        break missingId;
      }

      id = R.id.time_manage;
      RelativeLayout timeManage = rootView.findViewById(id);
      if (timeManage == null) {
        break missingId;
      }

      id = R.id.unit_select_timing;
      RelativeLayout unitSelectTiming = rootView.findViewById(id);
      if (unitSelectTiming == null) {
        break missingId;
      }

      id = R.id.unit_timing;
      TextView unitTiming = rootView.findViewById(id);
      if (unitTiming == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, after all fifteen lookups, and each found view is
      // passed by position into the constructor.
      return new ActivityTimingBinding((LinearLayout) rootView, bookNameTiming, dayTiming,
          dayTimingText, deleteTime, hourTiming, modeTiming, modeTimingText, playTiming, time1,
          time2, time3, time4, timeManage, unitSelectTiming, unitTiming);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message is
    // readable in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
