/*
 * Gives typed access to the views of the activity_math_list layout, so callers do not have to look
 * each one up themselves. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up nine required children by id, stops at the first one that is absent and throws,
 * and otherwise wraps the root and the children in one immutable instance. The layout root must be
 * a ConstraintLayout, because bind casts it.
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

public final class ActivityMathListBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, so callers always get back the exact view that was
   * passed to bind.
   */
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

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ConstraintLayout searchViewTop;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpVideoList;

  @NonNull
  public final TextView whereText;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private ActivityMathListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView backImage,
      @NonNull ImageView imageView2, @NonNull ImageView ivAdd,
      @NonNull ConstraintLayout linearLayout, @NonNull ConstraintLayout searchViewTop,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 vpVideoList, @NonNull TextView whereText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backImage = backImage;
    this.imageView2 = imageView2;
    this.ivAdd = ivAdd;
    this.linearLayout = linearLayout;
    this.searchViewTop = searchViewTop;
    this.tabLayout = tabLayout;
    this.vpVideoList = vpVideoList;
    this.whereText = whereText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMathListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere, so placing it is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMathListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching is
    // always false here and is done by hand below, so both paths end in the same bind call.
    View root = inflater.inflate(R.layout.activity_math_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMathListBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below with its id.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the first id that was not
    // found. Because the lookups run in this fixed order, an earlier gap hides any later ones.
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

      id = R.id.vpVideoList;
      ViewPager2 vpVideoList = rootView.findViewById(id);
      if (vpVideoList == null) {
        break missingId;
      }

      id = R.id.whereText;
      TextView whereText = rootView.findViewById(id);
      if (whereText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new ActivityMathListBinding((ConstraintLayout) rootView, appBarLayout, backImage,
          imageView2, ivAdd, linearLayout, searchViewTop, tabLayout, vpVideoList, whereText);
    }
    // getResourceName returns the full package:type/entry name, so a missing whereText gives a
    // message ending in ":id/whereText", preceded by the resource package.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes out of bind and both inflate overloads without a
    // throws clause. It means the layout lacks a view this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
