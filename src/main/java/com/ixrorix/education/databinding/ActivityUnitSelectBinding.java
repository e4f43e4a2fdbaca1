/*
 * Wraps the activity_unit_select layout: a LinearLayout root with a single RecyclerView, listUnit.
 * inflate creates the tree and hands it to bind. bind looks up listUnit and builds the binding
 * only if it is present; otherwise it throws a NullPointerException carrying the ID's resource
 * name.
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

public final class ActivityUnitSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listUnit;

  private ActivityUnitSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listUnit) {
    this.rootView = rootView;
    this.listUnit = listUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_unit_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // With a single required view, id can only be R.id.listUnit when the block is left, so the
      // error always names listUnit.
      id = R.id.listUnit;
      RecyclerView listUnit = rootView.findViewById(id);
      if (listUnit == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, the type getRoot returns.
      return new ActivityUnitSelectBinding((LinearLayout) rootView, listUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
