/*
 * Wraps the activity_learn_plan layout, a LinearLayout holding a TabLayout and a ViewPager2, as a
 * binding whose fields bind fills once. The inflate overloads create the tree and delegate to
 * bind, which fails on the first missing child.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

public final class ActivityLearnPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLearnPlan;

  @NonNull
  public final ViewPager2 viewPagerLearnPlan;

  private ActivityLearnPlanBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLearnPlan, @NonNull ViewPager2 viewPagerLearnPlan) {
    this.rootView = rootView;
    this.tabLearnPlan = tabLearnPlan;
    this.viewPagerLearnPlan = viewPagerLearnPlan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearnPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearnPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params. Attaching is left to the addView
    // call below, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_learn_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearnPlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are only two lookups: if tabLearnPlan is absent, the second is never tried and id
    // still holds R.id.tabLearnPlan for the message below.
    missingId: {
      id = R.id.tabLearnPlan;
      TabLayout tabLearnPlan = rootView.findViewById(id);
      if (tabLearnPlan == null) {
        break missingId;
      }

      id = R.id.viewPagerLearnPlan;
      ViewPager2 viewPagerLearnPlan = rootView.findViewById(id);
      if (viewPagerLearnPlan == null) {
        break missingId;
      }

      return new ActivityLearnPlanBinding((LinearLayout) rootView, tabLearnPlan, viewPagerLearnPlan);
    }
    // getResourceName gives the full name, made of package, type and entry, so the message points
    // at the exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
