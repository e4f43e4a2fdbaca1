/*
 * Binds the fragment_study_module layout, whose root is a CoordinatorLayout, to eight required
 * views: an app bar, two lists, tabs, two text views, a plain view and a ViewPager2. inflate
 * inflates the layout without attaching it, optionally adds it to a parent, and calls bind. bind
 * checks each id in field order and either builds the binding or throws an error naming the first
 * missing id. Each lookup except view5 casts to a concrete type, so a view of the wrong class
 * fails with a ClassCastException instead.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;
import com.ixrorix.math.view.DateRecyclerView;

public final class FragmentStudyModuleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Typed as DateRecyclerView from the com.ixrorix.math.view package, so the view with id rcvDate
   * must be of that class for bind's cast to succeed.
   */
  @NonNull
  public final DateRecyclerView rcvDate;

  @NonNull
  public final RecyclerView rcvHabit;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLearnContent;

  /**
   * Kept as a plain View with no cast, so the layout may use any view class under id view5 and
   * only its absence is an error.
   */
  @NonNull
  public final View view5;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentStudyModuleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull DateRecyclerView rcvDate,
      @NonNull RecyclerView rcvHabit, @NonNull TabLayout tabs, @NonNull TextView tvDate,
      @NonNull TextView tvLearnContent, @NonNull View view5, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.rcvDate = rcvDate;
    this.rcvHabit = rcvHabit;
    this.tabs = tabs;
    this.tvDate = tvDate;
    this.tvLearnContent = tvLearnContent;
    this.view5 = view5;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns this layout's root rather than the parent. When attachToParent is
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_study_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyModuleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from appbar to viewpager. The first null breaks out with id still set to that
    // view's id, and later views are not checked.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.rcvDate;
      // The cast happens before the null check, so a view with id rcvDate of another class throws
      // a ClassCastException rather than the missing-view message.
      DateRecyclerView rcvDate = (DateRecyclerView) rootView.findViewById(id);
      if (rcvDate == null) {
        break missingId;
      }

      id = R.id.rcvHabit;
      RecyclerView rcvHabit = (RecyclerView) rootView.findViewById(id);
      if (rcvHabit == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLearnContent;
      TextView tvLearnContent = (TextView) rootView.findViewById(id);
      if (tvLearnContent == null) {
        break missingId;
      }

      id = R.id.view5;
      // No cast is applied here, matching the View type of the field.
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = (ViewPager2) rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout at the top of the layout, and the arguments
      // follow the constructor's parameter order.
      return new FragmentStudyModuleBinding((CoordinatorLayout) rootView, appbar, rcvDate, rcvHabit,
          tabs, tvDate, tvLearnContent, view5, viewpager);
    }
    // For example, if tvDate is found but tvLearnContent is not, id holds R.id.tvLearnContent, and
    // getResourceName gives the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
