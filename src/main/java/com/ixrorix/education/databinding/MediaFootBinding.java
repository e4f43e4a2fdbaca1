/*
 * Binds the media_foot layout, a CardView root holding a Guideline, an ImageView, a TextView and a
 * plain View. inflate builds the tree and bind resolves the four children in that order.
 * footPreview is the root itself, so a returned object exposes the card twice and every field is
 * non-null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class MediaFootBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView footPreview;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final TextView textView14;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view12;

  private MediaFootBinding(@NonNull CardView rootView, @NonNull CardView footPreview,
      @NonNull Guideline guideline7, @NonNull ImageView imageView12, @NonNull TextView textView14,
      @NonNull View view12) {
    this.rootView = rootView;
    this.footPreview = footPreview;
    this.guideline7 = guideline7;
    this.imageView12 = imageView12;
    this.textView14 = textView14;
    this.view12 = view12;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated against the parent for layout params but attached only below, which
    // keeps the returned view as the card for bind's cast; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.media_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookups, so a root that is not a CardView throws ClassCastException rather
      // than the missing-ID exception.
      CardView footPreview = (CardView) rootView;

      id = R.id.guideline7;
      Guideline guideline7 = rootView.findViewById(id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = rootView.findViewById(id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = rootView.findViewById(id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = rootView.findViewById(id);
      if (view12 == null) {
        break missingId;
      }

      return new MediaFootBinding((CardView) rootView, footPreview, guideline7, imageView12,
          textView14, view12);
    }
    // id holds the first absent ID in the order guideline7, imageView12, textView14, view12; for
    // example, imageView12 when only the guideline was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
