/*
 * Binds the item_sort_review_wrong layout, whose root is a FrameLayout, to seven required child
 * views, including a card, an inner ConstraintLayout, an image, three text views and a second
 * image with id slider. Both inflate overloads parse the layout and pass its root to bind. bind
 * looks each child up by id in a fixed order and stops at the first one missing. It then throws a
 * NullPointerException that carries that id's resource name. The private constructor only stores
 * the references it is given.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemSortReviewWrongBinding implements ViewBinding {
  /**
   * Unlike the item_select_review_wrong holder, the root here is a FrameLayout, and the
   * ConstraintLayout is a child reached through itemLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView reviewWrongImage;

  @NonNull
  public final TextView reviewWrongTag1;

  @NonNull
  public final TextView reviewWrongTag2;

  @NonNull
  public final TextView reviewWrongTime;

  @NonNull
  public final ImageView slider;

  private ItemSortReviewWrongBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView4,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView reviewWrongImage,
      @NonNull TextView reviewWrongTag1, @NonNull TextView reviewWrongTag2,
      @NonNull TextView reviewWrongTime, @NonNull ImageView slider) {
    this.rootView = rootView;
    this.cardView4 = cardView4;
    this.itemLayout = itemLayout;
    this.reviewWrongImage = reviewWrongImage;
    this.reviewWrongTag1 = reviewWrongTag1;
    this.reviewWrongTag2 = reviewWrongTag2;
    this.reviewWrongTime = reviewWrongTime;
    this.slider = slider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortReviewWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortReviewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. It is attached afterwards, so bind works on the
    // layout root.
    View root = inflater.inflate(R.layout.item_sort_review_wrong, parent, false);
    // This throws a NullPointerException if attachToParent is true while parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortReviewWrongBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, which makes it the one reported after a break.
    int id;
    missingId: {
      // Lookup order decides only which id is reported when several are missing: the first one in
      // this sequence wins.
      id = R.id.cardView4;
      CardView cardView4 = rootView.findViewById(id);
      if (cardView4 == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      ConstraintLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.reviewWrongImage;
      ImageView reviewWrongImage = rootView.findViewById(id);
      if (reviewWrongImage == null) {
        break missingId;
      }

      id = R.id.reviewWrongTag1;
      TextView reviewWrongTag1 = rootView.findViewById(id);
      if (reviewWrongTag1 == null) {
        break missingId;
      }

      id = R.id.reviewWrongTag2;
      TextView reviewWrongTag2 = rootView.findViewById(id);
      if (reviewWrongTag2 == null) {
        break missingId;
      }

      id = R.id.reviewWrongTime;
      TextView reviewWrongTime = rootView.findViewById(id);
      if (reviewWrongTime == null) {
        break missingId;
      }

      // slider is looked up last, so the message names slider only when all six earlier views were
      // found.
      id = R.id.slider;
      ImageView slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      // The cast to FrameLayout throws a ClassCastException if bind is called on another kind of
      // root.
      return new ItemSortReviewWrongBinding((FrameLayout) rootView, cardView4, itemLayout,
          reviewWrongImage, reviewWrongTag1, reviewWrongTag2, reviewWrongTime, slider);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
