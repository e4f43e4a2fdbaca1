/*
 * Wraps item_test_tag, a ConstraintLayout root that contains the CardView cardView2, the ImageView
 * reviewWrongImage and the TextView reviewWrongTime. inflate creates the tree and passes it to
 * bind, which checks the three children in order before building the holder. The fields are final,
 * so a binding stays tied to the one view tree it was made from.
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

public final class ItemTestTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ImageView reviewWrongImage;

  @NonNull
  public final TextView reviewWrongTime;

  private ItemTestTagBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView2,
      @NonNull ImageView reviewWrongImage, @NonNull TextView reviewWrongTime) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.reviewWrongImage = reviewWrongImage;
    this.reviewWrongTime = reviewWrongTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must not be null, since addView is called on it. When
   * it is false, a null parent only means no layout params are taken from a container.
   */
  @NonNull
  public static ItemTestTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_test_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestTagBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the whole subtree under rootView, so these views may sit at any depth,
    // not only as direct children. The first one not found ends the search.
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

      id = R.id.reviewWrongTime;
      TextView reviewWrongTime = rootView.findViewById(id);
      if (reviewWrongTime == null) {
        break missingId;
      }

      return new ItemTestTagBinding((ConstraintLayout) rootView, cardView2, reviewWrongImage,
          reviewWrongTime);
    }
    // id still holds the lookup that failed, so the message names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
