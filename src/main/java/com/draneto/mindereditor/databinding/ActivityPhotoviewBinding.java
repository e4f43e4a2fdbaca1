/*
 * Binds the activity_photoview layout, whose single required child is the ViewPager vpPhoto.
 * inflate builds the tree and passes its root to bind, which finds vpPhoto and builds the binding
 * or throws naming the missing id.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.draneto.mindereditor.R;

public final class ActivityPhotoviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager vpPhoto;

  private ActivityPhotoviewBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager vpPhoto) {
    this.rootView = rootView;
    this.vpPhoto = vpPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root; a parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_photoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.vpPhoto;
      ViewPager vpPhoto = rootView.findViewById(id);
      if (vpPhoto == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // vpPhoto was found.
      return new ActivityPhotoviewBinding((ConstraintLayout) rootView, vpPhoto);
    }
    // Only reached when vpPhoto is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
