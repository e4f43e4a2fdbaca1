/*
 * Wraps the dialog_selectday layout: inflate turns the layout into a view tree, bind looks up its
 * button, list and title by id, and the private constructor stores them as final fields so callers
 * reach each child without repeated lookups. The root must be a LinearLayout and every listed id
 * must be present, otherwise bind throws before any binding exists.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class DialogSelectdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmDayselect;

  @NonNull
  public final RecyclerView recyclerlist;

  @NonNull
  public final TextView titleDialogSelect;

  private DialogSelectdayBinding(@NonNull LinearLayout rootView, @NonNull Button confirmDayselect,
      @NonNull RecyclerView recyclerlist, @NonNull TextView titleDialogSelect) {
    this.rootView = rootView;
    this.confirmDayselect = confirmDayselect;
    this.recyclerlist = recyclerlist;
    this.titleDialogSelect = titleDialogSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false lets the parent supply layout parameters
    // while leaving attachment to the explicit addView below; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_selectday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectdayBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so a break leaves id naming the first missing
    // view; if the button is found but recyclerlist is not, the exception names recyclerlist.
    missingId: {
      id = R.id.confirm_dayselect;
      Button confirmDayselect = (Button) rootView.findViewById(id);
      if (confirmDayselect == null) {
        break missingId;
      }

      id = R.id.recyclerlist;
      RecyclerView recyclerlist = (RecyclerView) rootView.findViewById(id);
      if (recyclerlist == null) {
        break missingId;
      }

      id = R.id.title_dialog_select;
      TextView titleDialogSelect = (TextView) rootView.findViewById(id);
      if (titleDialogSelect == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogSelectdayBinding((LinearLayout) rootView, confirmDayselect, recyclerlist,
          titleDialogSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
