/*
 * Holds typed references to the back button, the main frame container and the subject title of the
 * activity_tbs_file_preview layout, under a ConstraintLayout root. Both inflate overloads funnel
 * into bind. bind resolves each view by ID beneath the given root and constructs the binding only
 * once all three are found. The fields are final and set once in the private constructor, so a
 * binding never changes which views it points at.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityTbsFilePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout layoutMain;

  @NonNull
  public final TextView titleSubject;

  private ActivityTbsFilePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout layoutMain,
      @NonNull TextView titleSubject) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.layoutMain = layoutMain;
    this.titleSubject = titleSubject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTbsFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTbsFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tbs_file_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTbsFilePreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      FrameLayout layoutMain = rootView.findViewById(id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.titleSubject;
      TextView titleSubject = rootView.findViewById(id);
      if (titleSubject == null) {
        break missingId;
      }

      return new ActivityTbsFilePreviewBinding((ConstraintLayout) rootView, backButton, layoutMain,
          titleSubject);
    }
    // id still holds the ID of the lookup that failed. For example, a layout lacking only
    // titleSubject passes the first two checks, and the message names that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
