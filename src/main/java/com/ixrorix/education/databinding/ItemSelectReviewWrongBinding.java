/*
 * Holds typed references to the views of the item_select_review_wrong layout, so callers can reach
 * them without repeated lookups. Both inflate overloads parse the layout and pass its root to
 * bind. bind looks up each required child by id in a fixed order, casts the root to
 * ConstraintLayout and builds the holder. The first id that is not found stops the lookup and is
 * reported by its resource name in a NullPointerException. Every field is final and is set once in
 * the private constructor, so each one keeps the view that was found at bind time.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemSelectReviewWrongBinding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot, which narrows the ViewBinding return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final RadioButton radioItem;

  @NonNull
  public final ImageView reviewWrongImage;

  @NonNull
  public final TextView reviewWrongTag1;

  @NonNull
  public final TextView reviewWrongTag2;

  @NonNull
  public final TextView reviewWrongTime;

  private ItemSelectReviewWrongBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView2, @NonNull RadioButton radioItem,
      @NonNull ImageView reviewWrongImage, @NonNull TextView reviewWrongTag1,
      @NonNull TextView reviewWrongTag2, @NonNull TextView reviewWrongTime) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.radioItem = radioItem;
    this.reviewWrongImage = reviewWrongImage;
    this.reviewWrongTag1 = reviewWrongTag1;
    this.reviewWrongTag2 = reviewWrongTag2;
    this.reviewWrongTime = reviewWrongTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectReviewWrongBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's own root layout parameters are not resolved against any
    // container, and the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectReviewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout parameters are built for it. Attaching is done
    // separately so that bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.item_select_review_wrong, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectReviewWrongBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still names the view that failed.
    int id;
    // Any break leaves the block, skips the return and reaches the throw below.
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = rootView.findViewById(id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.radioItem;
      RadioButton radioItem = rootView.findViewById(id);
      if (radioItem == null) {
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

      // The cast throws a ClassCastException if bind is given a view that is not a
      // ConstraintLayout.
      return new ItemSelectReviewWrongBinding((ConstraintLayout) rootView, cardView2, radioItem,
          reviewWrongImage, reviewWrongTag1, reviewWrongTag2, reviewWrongTime);
    }
    // For example, if radioItem is absent, id is still R.id.radioItem, and the message ends with
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
