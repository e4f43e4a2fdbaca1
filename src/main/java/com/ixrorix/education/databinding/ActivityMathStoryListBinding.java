/*
 * Gives typed access to the views of the activity_math_story_list layout: nine required children,
 * including an EditText, a RecyclerView, three ImageViews and a TextView, under a ConstraintLayout
 * root. Both inflate overloads create the tree and call bind, which finds each child by id. bind
 * stops with an exception at the first child that is absent and otherwise builds one instance
 * whose public fields are all final and non-null. Callers use getRoot for the top view and the
 * fields for the children.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.ixrorix.education.R;

public final class ActivityMathStoryListBinding implements ViewBinding {
  /**
   * Private, so getRoot is the only way to reach the root, and it always returns the view given to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final RecyclerView rcvVideoList;

  @NonNull
  public final ConstraintLayout searchViewTop;

  @NonNull
  public final TextView whereText;

  /**
   * Private and called only from bind, after every lookup has succeeded.
   */
  private ActivityMathStoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView backImage, @NonNull EditText etSearch,
      @NonNull ImageView imageView2, @NonNull ImageView ivAdd, @NonNull ConstraintLayout linearLayout,
      @NonNull RecyclerView rcvVideoList, @NonNull ConstraintLayout searchViewTop,
      @NonNull TextView whereText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backImage = backImage;
    this.etSearch = etSearch;
    this.imageView2 = imageView2;
    this.ivAdd = ivAdd;
    this.linearLayout = linearLayout;
    this.rcvVideoList = rcvVideoList;
    this.searchViewTop = searchViewTop;
    this.whereText = whereText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMathStoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // The shorter form passes a null parent and false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMathStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. It returns this layout's root, which bind then searches,
    // and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_math_story_list, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMathStoryListBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below with its id.
    int id;
    // id is overwritten before every lookup, so a break leaves behind the id of the first child
    // that is absent. Children after it are never looked up.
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

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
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

      // This list view uses the id rcvVideoList and the type RecyclerView, whereas the sibling
      // math list layout has vpVideoList as a ViewPager2.
      id = R.id.rcvVideoList;
      RecyclerView rcvVideoList = rootView.findViewById(id);
      if (rcvVideoList == null) {
        break missingId;
      }

      id = R.id.searchViewTop;
      ConstraintLayout searchViewTop = rootView.findViewById(id);
      if (searchViewTop == null) {
        break missingId;
      }

      id = R.id.whereText;
      TextView whereText = rootView.findViewById(id);
      if (whereText == null) {
        break missingId;
      }

      // Reached only after all nine children were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityMathStoryListBinding((ConstraintLayout) rootView, appBarLayout, backImage,
          etSearch, imageView2, ivAdd, linearLayout, rcvVideoList, searchViewTop, whereText);
    }
    // The name comes in package:type/entry form, so a missing rcvVideoList gives a message ending
    // in ":id/rcvVideoList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
