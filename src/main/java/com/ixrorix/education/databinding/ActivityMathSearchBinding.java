/*
 * Gives typed access to the six views of the activity_math_search layout: an AppBarLayout, an
 * ImageView, an EditText, a RecyclerView and two ConstraintLayouts. The inflate overloads create
 * the tree and then call bind. bind resolves each child by id, throws on the first one it cannot
 * find and casts the root to ConstraintLayout. The resulting instance has only final fields, so
 * its references never change once built.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.ixrorix.education.R;

public final class ActivityMathSearchBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is the same view object that was passed to bind.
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
  public final ConstraintLayout linearLayout;

  @NonNull
  public final RecyclerView rcvSearch;

  @NonNull
  public final ConstraintLayout searchViewTop;

  /**
   * Private, so every instance comes through bind with all six children confirmed non-null.
   */
  private ActivityMathSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView backImage, @NonNull EditText etSearch,
      @NonNull ConstraintLayout linearLayout, @NonNull RecyclerView rcvSearch,
      @NonNull ConstraintLayout searchViewTop) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backImage = backImage;
    this.etSearch = etSearch;
    this.linearLayout = linearLayout;
    this.rcvSearch = rcvSearch;
    this.searchViewTop = searchViewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMathSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMathSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Passing false keeps the return value as the
    // layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_math_search, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMathSearchBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below with its id.
    int id;
    // Lookups run from appBarLayout through searchViewTop, and id is set before each one, so the
    // error always names the first missing view in that order.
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

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.rcvSearch;
      RecyclerView rcvSearch = rootView.findViewById(id);
      if (rcvSearch == null) {
        break missingId;
      }

      id = R.id.searchViewTop;
      ConstraintLayout searchViewTop = rootView.findViewById(id);
      if (searchViewTop == null) {
        break missingId;
      }

      // Only reached if all six lookups succeed. A root of another type fails the cast with
      // ClassCastException.
      return new ActivityMathSearchBinding((ConstraintLayout) rootView, appBarLayout, backImage,
          etSearch, linearLayout, rcvSearch, searchViewTop);
    }
    // If etSearch is missing, for example, the name ends in ":id/etSearch", and the thrown message
    // starts with the fixed prefix below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
