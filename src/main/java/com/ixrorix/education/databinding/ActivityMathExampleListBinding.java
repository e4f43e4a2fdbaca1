/*
 * Wraps the activity_math_example_list layout and exposes eleven child views as typed final
 * fields, among them an AppBarLayout, a TabLayout and a ViewPager2. The two inflate overloads
 * create the tree and pass it to bind, and bind can also be called on a tree that is already
 * inflated. bind resolves all eleven IDs in declaration order and builds the instance only when
 * every one is found, so a binding never holds a null field.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

public final class ActivityMathExampleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivAdd;

  /**
   * The view with ID linearLayout must be a ConstraintLayout; any other type there fails the cast
   * in bind.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final TextView resourceInform;

  @NonNull
  public final ConstraintLayout searchViewTop;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSearchHint;

  @NonNull
  public final ViewPager2 vpMathList;

  @NonNull
  public final TextView whereText;

  /**
   * Private, taking eleven children plus the root; bind is the only place it is called, after
   * every lookup has succeeded.
   */
  private ActivityMathExampleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView backImage,
      @NonNull ImageView imageView2, @NonNull ImageView ivAdd,
      @NonNull ConstraintLayout linearLayout, @NonNull TextView resourceInform,
      @NonNull ConstraintLayout searchViewTop, @NonNull TabLayout tabLayout,
      @NonNull TextView tvSearchHint, @NonNull ViewPager2 vpMathList,
      @NonNull TextView whereText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backImage = backImage;
    this.imageView2 = imageView2;
    this.ivAdd = ivAdd;
    this.linearLayout = linearLayout;
    this.resourceInform = resourceInform;
    this.searchViewTop = searchViewTop;
    this.tabLayout = tabLayout;
    this.tvSearchHint = tvSearchHint;
    this.vpMathList = vpMathList;
    this.whereText = whereText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMathExampleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMathExampleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added to parent by hand on the
    // next line, so bind receives the root in both cases.
    View root = inflater.inflate(R.layout.activity_math_example_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMathExampleListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the eleven lookups sets id first, so breaking out leaves it at the failing one. For
    // example, if ivAdd is absent, appBarLayout, backImage and imageView2 pass, id is R.id.ivAdd,
    // and the remaining seven are never checked.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // The resource ID resource_inform is snake_case, while the field it fills is resourceInform.
      id = R.id.resource_inform;
      TextView resourceInform = rootView.findViewById(id);
      if (resourceInform == null) {
        break missingId;
      }

      id = R.id.searchViewTop;
      ConstraintLayout searchViewTop = rootView.findViewById(id);
      if (searchViewTop == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvSearchHint;
      TextView tvSearchHint = rootView.findViewById(id);
      if (tvSearchHint == null) {
        break missingId;
      }

      id = R.id.vpMathList;
      ViewPager2 vpMathList = rootView.findViewById(id);
      if (vpMathList == null) {
        break missingId;
      }

      id = R.id.whereText;
      TextView whereText = rootView.findViewById(id);
      if (whereText == null) {
        break missingId;
      }

      // The constructor takes the views in the order they were checked; the root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityMathExampleListBinding((ConstraintLayout) rootView, appBarLayout, backImage,
          imageView2, ivAdd, linearLayout, resourceInform, searchViewTop, tabLayout, tvSearchHint,
          vpMathList, whereText);
    }
    // The name is resolved only on failure, so a successful bind never does this lookup; the
    // message ends with the entry, such as id/ivAdd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
