/*
 * Binds the activity_four_list layout: a ConstraintLayout root and six required views, namely a
 * back image, a ViewPager2, a Material TabLayout, two LinearLayouts and a TextView. inflate
 * creates the tree, and bind resolves each id in order, returning a holder of final references or
 * throwing on the first missing id. The binding only holds references; connecting the tabs to the
 * pager is left to the code that uses it.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

public final class ActivityFourListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backFourList;

  @NonNull
  public final ViewPager2 fourViewPager;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout searchBox;

  /**
   * From the Material Components library. The layout must use this class or a subclass under this
   * id, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textView69;

  private ActivityFourListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backFourList, @NonNull ViewPager2 fourViewPager,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout searchBox,
      @NonNull TabLayout tabs, @NonNull TextView textView69) {
    this.rootView = rootView;
    this.backFourList = backFourList;
    this.fourViewPager = fourViewPager;
    this.linearLayout5 = linearLayout5;
    this.searchBox = searchBox;
    this.tabs = tabs;
    this.textView69 = textView69;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFourListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFourListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, shapes the root's layout params. It is attached only when asked,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_four_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFourListBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the value of the last lookup tried. A null result jumps past the return and carries
    // that id to the error message below.
    missingId: {
      id = R.id.backFourList;
      ImageView backFourList = rootView.findViewById(id);
      if (backFourList == null) {
        break missingId;
      }

      id = R.id.fourViewPager;
      ViewPager2 fourViewPager = rootView.findViewById(id);
      if (fourViewPager == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = rootView.findViewById(id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.searchBox;
      LinearLayout searchBox = rootView.findViewById(id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textView69;
      TextView textView69 = rootView.findViewById(id);
      if (textView69 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root class passed to bind throws
      // ClassCastException here.
      return new ActivityFourListBinding((ConstraintLayout) rootView, backFourList, fourViewPager,
          linearLayout5, searchBox, tabs, textView69);
    }
    // Example: with searchBox missing, the message names com.ixrorix.education:id/searchBox, and
    // tabs and textView69 are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
