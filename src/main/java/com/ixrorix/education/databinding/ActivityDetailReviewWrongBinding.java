/*
 * Exposes the delete image and subject title of the detail screen's layout as typed fields over a
 * ConstraintLayout root. Inflation and binding are separate, so an existing view tree can also be
 * wrapped through bind alone. Either path throws if one of the two ids is absent.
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

import com.ixrorix.education.R;

public final class ActivityDetailReviewWrongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteReviewWrong;

  @NonNull
  public final TextView titleSubject;

  private ActivityDetailReviewWrongBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteReviewWrong, @NonNull TextView titleSubject) {
    this.rootView = rootView;
    this.deleteReviewWrong = deleteReviewWrong;
    this.titleSubject = titleSubject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form returns a root with no parent, for callers that attach it themselves,
   * for example through setContentView.
   */
  @NonNull
  public static ActivityDetailReviewWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailReviewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; attaching waits for the flag, and a
    // true flag with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_detail_review_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailReviewWrongBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to report its resource name.
    int id;
    missingId: {
      // With both views missing, the message names deleteReviewWrong, because its lookup runs
      // first.
      id = R.id.deleteReviewWrong;
      ImageView deleteReviewWrong = rootView.findViewById(id);
      if (deleteReviewWrong == null) {
        break missingId;
      }

      id = R.id.titleSubject;
      TextView titleSubject = rootView.findViewById(id);
      if (titleSubject == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ActivityDetailReviewWrongBinding((ConstraintLayout) rootView, deleteReviewWrong,
          titleSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
