/*
 * Wraps one inflated layout whose root is a ConstraintLayout and exposes four of its descendants
 * as public final fields, found once by bind. The inflate overloads create the tree and delegate
 * to bind, which throws naming the first id it cannot find.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;
import com.ixrorix.education.view.NestedScrollableHost;

public final class FragmentDailymissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollableHost framelayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed only as View, so bind accepts any view class under this id. The other three lookups are
   * assigned to narrower types, and a view of the wrong class under one of those ids fails with
   * ClassCastException.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ViewPager2 vpHabits;

  private FragmentDailymissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollableHost framelayout, @NonNull TabLayout tabLayout,
      @NonNull View view, @NonNull ViewPager2 vpHabits) {
    this.rootView = rootView;
    this.framelayout = framelayout;
    this.tabLayout = tabLayout;
    this.view = view;
    this.vpHabits = vpHabits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailymissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailymissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the branch below, so root
    // stays the layout's own root.
    View root = inflater.inflate(R.layout.fragment_dailymission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailymissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in field order. A null from tabLayout, for instance, breaks out with id
    // equal to R.id.tabLayout, skipping view and vpHabits.
    missingId: {
      id = R.id.framelayout;
      NestedScrollableHost framelayout = rootView.findViewById(id);
      if (framelayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.vpHabits;
      ViewPager2 vpHabits = rootView.findViewById(id);
      if (vpHabits == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast then requires the root to be a
      // ConstraintLayout.
      return new FragmentDailymissionBinding((ConstraintLayout) rootView, framelayout, tabLayout,
          view, vpHabits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
