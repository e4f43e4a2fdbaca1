/*
 * Binds the item_selectday_dialog layout, which has a RelativeLayout root, to typed fields for its
 * check box and its day label. Both inflate overloads hand the new root to bind. bind finds the
 * two children by id and throws a NullPointerException naming the first one that is missing. The
 * root view itself fills both rootView and layoutSelectdayitem.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemSelectdayDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkDaySelect;

  @NonNull
  public final TextView dayOfWeek;

  /**
   * This is the same object as the root, not a separate child view.
   */
  @NonNull
  public final RelativeLayout layoutSelectdayitem;

  private ItemSelectdayDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkDaySelect, @NonNull TextView dayOfWeek,
      @NonNull RelativeLayout layoutSelectdayitem) {
    this.rootView = rootView;
    this.checkDaySelect = checkDaySelect;
    this.dayOfWeek = dayOfWeek;
    this.layoutSelectdayitem = layoutSelectdayitem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectdayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectdayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters. Adding the view happens below, so bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.item_selectday_dialog, parent, false);
    // A null parent combined with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectdayDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_day_select;
      CheckBox checkDaySelect = rootView.findViewById(id);
      if (checkDaySelect == null) {
        break missingId;
      }

      id = R.id.day_of_week;
      TextView dayOfWeek = rootView.findViewById(id);
      if (dayOfWeek == null) {
        break missingId;
      }

      // The root is reused without a lookup, so no null check is needed. A root that is not a
      // RelativeLayout fails here with a ClassCastException.
      RelativeLayout layoutSelectdayitem = (RelativeLayout) rootView;

      return new ItemSelectdayDialogBinding((RelativeLayout) rootView, checkDaySelect, dayOfWeek,
          layoutSelectdayitem);
    }
    // If the check box was found but the day label was not, id holds R.id.day_of_week and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
