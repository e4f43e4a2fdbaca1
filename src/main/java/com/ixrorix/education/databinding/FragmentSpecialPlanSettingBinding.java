/*
 * Binds the fragment_special_plan_setting layout to a RecyclerView with id recycler_view and a
 * TitleBarActivity with id titleBarActivity, under a ConstraintLayout root. inflate inflates the
 * layout, optionally adds the root to the parent, then hands it to bind. bind looks up both views
 * in that order and either builds the binding or throws an error naming the first missing id.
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
import com.ixrorix.education.activity.TitleBarActivity;

public final class FragmentSpecialPlanSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBarActivity titleBarActivity;

  private FragmentSpecialPlanSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarActivity titleBarActivity) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBarActivity = titleBarActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialPlanSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialPlanSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value. A true attachToParent then requires a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_special_plan_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialPlanSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The memory box layout uses the id recycler_view too. findViewById searches only under this
      // rootView, so the same id in another layout does not interfere.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBarActivity;
      TitleBarActivity titleBarActivity = (TitleBarActivity) rootView.findViewById(id);
      if (titleBarActivity == null) {
        break missingId;
      }

      return new FragmentSpecialPlanSettingBinding((ConstraintLayout) rootView, recyclerView,
          titleBarActivity);
    }
    // For example, if the view with id titleBarActivity is absent, id still holds
    // R.id.titleBarActivity here, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
