/*
 * Holds typed references to the seven child views of the activity_photo_review_wrong layout, which
 * sit under its ConstraintLayout root. Both inflate overloads build the tree and pass its root to
 * bind. bind looks up each id in field order and builds the binding through the private
 * constructor only if every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ixrorix.education.R;

public final class ActivityPhotoReviewWrongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * deletePhotoReviewWrong and editPhoto are ConstraintLayout Layer helpers. A view with either id
   * must therefore be a Layer, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final Layer deletePhotoReviewWrong;

  @NonNull
  public final Layer editPhoto;

  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final ImageView imageView29;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView36;

  /**
   * An androidx ViewPager; like every field here, it is non-null in any instance bind returns.
   */
  @NonNull
  public final ViewPager vpPhoto;

  /**
   * Only bind calls this, after checking each view for null.
   */
  private ActivityPhotoReviewWrongBinding(@NonNull ConstraintLayout rootView,
      @NonNull Layer deletePhotoReviewWrong, @NonNull Layer editPhoto,
      @NonNull ImageView imageView23, @NonNull ImageView imageView29, @NonNull TextView textView35,
      @NonNull TextView textView36, @NonNull ViewPager vpPhoto) {
    this.rootView = rootView;
    this.deletePhotoReviewWrong = deletePhotoReviewWrong;
    this.editPhoto = editPhoto;
    this.imageView23 = imageView23;
    this.imageView29 = imageView29;
    this.textView35 = textView35;
    this.textView36 = textView36;
    this.vpPhoto = vpPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoReviewWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoReviewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent true requires a non-null parent,
    // because addView is called on it below.
    View root = inflater.inflate(R.layout.activity_photo_review_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoReviewWrongBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // Example: if imageView29 is absent, the lookups of deletePhotoReviewWrong, editPhoto and
    // imageView23 succeed, id holds R.id.imageView29, and the exception names that entry.
    missingId: {
      id = R.id.deletePhotoReviewWrong;
      Layer deletePhotoReviewWrong = rootView.findViewById(id);
      if (deletePhotoReviewWrong == null) {
        break missingId;
      }

      id = R.id.editPhoto;
      Layer editPhoto = rootView.findViewById(id);
      if (editPhoto == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = rootView.findViewById(id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.imageView29;
      ImageView imageView29 = rootView.findViewById(id);
      if (imageView29 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = rootView.findViewById(id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = rootView.findViewById(id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.vpPhoto;
      ViewPager vpPhoto = rootView.findViewById(id);
      if (vpPhoto == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root class throws a
      // ClassCastException here, after all lookups have passed.
      return new ActivityPhotoReviewWrongBinding((ConstraintLayout) rootView,
          deletePhotoReviewWrong, editPhoto, imageView23, imageView29, textView35, textView36,
          vpPhoto);
    }
    // Converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
