/*
 * Binds the fragment_special_plan_table layout to a SmartTable with id smartTable and a TextView
 * with id tvPlanNotExist, under a ConstraintLayout root. inflate inflates the layout, optionally
 * adds it to the parent, and passes the root to bind. bind requires both views and throws an error
 * naming the first missing one.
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

import com.bin.david.form.core.SmartTable;
import com.ixrorix.education.R;

public final class FragmentSpecialPlanTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartTable smartTable;

  @NonNull
  public final TextView tvPlanNotExist;

  private FragmentSpecialPlanTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartTable smartTable, @NonNull TextView tvPlanNotExist) {
    this.rootView = rootView;
    this.smartTable = smartTable;
    this.tvPlanNotExist = tvPlanNotExist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialPlanTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialPlanTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this root. Attaching it through addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_special_plan_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialPlanTableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById finds views regardless of their visibility, so both views must be present in
      // the layout even if one is normally hidden.
      id = R.id.smartTable;
      SmartTable smartTable = (SmartTable) rootView.findViewById(id);
      if (smartTable == null) {
        break missingId;
      }

      id = R.id.tvPlanNotExist;
      TextView tvPlanNotExist = (TextView) rootView.findViewById(id);
      if (tvPlanNotExist == null) {
        break missingId;
      }

      return new FragmentSpecialPlanTableBinding((ConstraintLayout) rootView, smartTable,
          tvPlanNotExist);
    }
    // This path is reached only after a break. For example, with smartTable present but
    // tvPlanNotExist absent, id is R.id.tvPlanNotExist and its resource name completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
