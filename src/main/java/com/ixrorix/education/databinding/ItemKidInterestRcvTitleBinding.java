/*
 * Binds a layout whose root view is itself an ImageView. bind exposes that single view twice: once
 * as the root and once as ivTitle. inflate builds the view and passes it to bind, which rejects a
 * null root and then casts it.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

/**
 * A view binding for {@code R.layout.item_kid_interest_rcv_title}.
 * <p>
 * Use {@code ItemKidInterestRcvTitleBinding.inflate(getLayoutInflater())} as a shortcut
 * to create an instance of this class.
 * </p>
 */
public final class ItemKidInterestRcvTitleBinding implements ViewBinding {
  /**
   * {@code R.layout.item_kid_interest_rcv_title}
   */
  @NonNull
  private final ImageView rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final ImageView ivTitle;

  private ItemKidInterestRcvTitleBinding(@NonNull ImageView rootView, @NonNull ImageView ivTitle) {
    this.rootView = rootView;
    this.ivTitle = ivTitle;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKidInterestRcvTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller decides where the image view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKidInterestRcvTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and addView below does any attaching.
    View root = inflater.inflate(R.layout.item_kid_interest_rcv_title, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKidInterestRcvTitleBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so without this explicit check a null root would go unnoticed
    // until the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id search is needed: the root itself is the view exposed as ivTitle, and a non-ImageView
    // root throws ClassCastException.
    ImageView ivTitle = (ImageView) rootView;

    return new ItemKidInterestRcvTitleBinding((ImageView) rootView, ivTitle);
  }
}
