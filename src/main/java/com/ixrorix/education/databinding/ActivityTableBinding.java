/*
 * Gives typed access to the views of the activity_table layout. bind looks up an inner
 * ConstraintLayout, a back image, a SmartTable from the com.bin.david.form library and a title
 * text under the root ConstraintLayout. It throws on the first one missing. Otherwise it returns
 * an object holding these views alongside the root that getRoot returns.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bin.david.form.core.SmartTable;
import com.ixrorix.education.R;

public final class ActivityTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SmartTable table;

  @NonNull
  public final TextView tvTitle;

  private ActivityTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout8, @NonNull ImageView ivBack,
      @NonNull SmartTable table, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.constraintLayout8 = constraintLayout8;
    this.ivBack = ivBack;
    this.table = table;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here. Attaching happens separately, and only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTableBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits with id set to the failed lookup. Of several missing views, only the
    // earliest in the order below is reported.
    missingId: {
      id = R.id.constraintLayout8;
      ConstraintLayout constraintLayout8 = rootView.findViewById(id);
      if (constraintLayout8 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.table;
      // The view under this ID must be a SmartTable or a subclass, or the assignment throws
      // ClassCastException.
      SmartTable table = rootView.findViewById(id);
      if (table == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a ConstraintLayout for this
      // cast to pass.
      return new ActivityTableBinding((ConstraintLayout) rootView, constraintLayout8, ivBack, table,
          tvTitle);
    }
    // The numeric ID is resolved to its package:type/name form so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
