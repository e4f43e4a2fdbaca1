/*
 * Holds the item_review_wrong layout: a ConstraintLayout root containing a CardView, an image, two
 * tag labels and a time label. Both inflate overloads inflate without attaching, add the view to
 * the parent on request, and then call bind. bind requires all five children in a fixed order and
 * either returns a holder with every view or throws with the first missing ID's resource name.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemReviewWrongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ImageView reviewWrongImage;

  @NonNull
  public final TextView reviewWrongTag1;

  @NonNull
  public final TextView reviewWrongTag2;

  @NonNull
  public final TextView reviewWrongTime;

  private ItemReviewWrongBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView2, @NonNull ImageView reviewWrongImage,
      @NonNull TextView reviewWrongTag1, @NonNull TextView reviewWrongTag2,
      @NonNull TextView reviewWrongTime) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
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
  public static ItemReviewWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the view its layout parameters while false defers attaching;
    // attachToParent true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_review_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewWrongBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run cardView2, reviewWrongImage, reviewWrongTag1, reviewWrongTag2, reviewWrongTime.
    // If, say, both tag labels are missing, the break happens with id set to R.id.reviewWrongTag1,
    // so only that one is named. findViewById also searches nested children, so the labels may sit
    // inside cardView2.
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = rootView.findViewById(id);
      if (cardView2 == null) {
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

      // Reached only after all five lookups returned views; a root other than ConstraintLayout
      // fails this cast with ClassCastException.
      return new ItemReviewWrongBinding((ConstraintLayout) rootView, cardView2, reviewWrongImage,
          reviewWrongTag1, reviewWrongTag2, reviewWrongTime);
    }
    // Converts the ID of the failed lookup to its resource name so that the exception identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
