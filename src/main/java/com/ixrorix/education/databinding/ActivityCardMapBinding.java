/*
 * Binds the card map screen's layout to typed references: both inflate overloads build the view
 * tree, optionally add it to a parent, then hand the root to bind, which looks up five views by id
 * and wraps them together with the root. A binding's fields are fixed once it is built, so the
 * lookups happen once per instance. A missing view stops construction instead of leaving a null
 * field.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

public final class ActivityCardMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTextSet;

  @NonNull
  public final ConstraintLayout llTab;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpCardMindMap;

  /**
   * A ViewStub sits in the hierarchy only until it is inflated, when it replaces itself with its
   * content. This field keeps pointing at the stub, so bind is meant to run on a tree whose stub
   * has not been inflated yet.
   */
  @NonNull
  public final ViewStub vsLoadFailed;

  private ActivityCardMapBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTextSet,
      @NonNull ConstraintLayout llTab, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 vpCardMindMap, @NonNull ViewStub vsLoadFailed) {
    this.rootView = rootView;
    this.ivTextSet = ivTextSet;
    this.llTab = llTab;
    this.tabLayout = tabLayout;
    this.vpCardMindMap = vpCardMindMap;
    this.vsLoadFailed = vsLoadFailed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but attachToRoot false, so the parent only shapes the root's
    // layout params and attaching is left to the flag below.
    View root = inflater.inflate(R.layout.activity_card_map, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardMapBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.ivTextSet;
      ImageView ivTextSet = rootView.findViewById(id);
      if (ivTextSet == null) {
        break missingId;
      }

      id = R.id.llTab;
      ConstraintLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vpCardMindMap;
      ViewPager2 vpCardMindMap = rootView.findViewById(id);
      if (vpCardMindMap == null) {
        break missingId;
      }

      id = R.id.vsLoadFailed;
      ViewStub vsLoadFailed = rootView.findViewById(id);
      if (vsLoadFailed == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails here with a
      // ClassCastException.
      return new ActivityCardMapBinding((ConstraintLayout) rootView, ivTextSet, llTab, tabLayout,
          vpCardMindMap, vsLoadFailed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
