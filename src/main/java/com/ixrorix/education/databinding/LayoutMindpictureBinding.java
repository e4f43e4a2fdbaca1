/*
 * Binds the mind-picture layout, whose RelativeLayout root holds a TouchEventImageView and a
 * ProgressBarCircle from the app's own view package. The inflate methods create the tree and hand
 * its root to bind. bind finds both custom views by ID and either returns a binding with both set
 * or throws naming the first absent one.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.view.ProgressBarCircle;
import com.ixrorix.education.view.TouchEventImageView;

public final class LayoutMindpictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TouchEventImageView mindPicture;

  @NonNull
  public final ProgressBarCircle progresscircle;

  private LayoutMindpictureBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchEventImageView mindPicture, @NonNull ProgressBarCircle progresscircle) {
    this.rootView = rootView;
    this.mindPicture = mindPicture;
    this.progresscircle = progresscircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMindpictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMindpictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_mindpicture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMindpictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mind_picture;
      // findViewById is generic, so a view with this ID but another class fails here with
      // ClassCastException rather than returning null.
      TouchEventImageView mindPicture = rootView.findViewById(id);
      if (mindPicture == null) {
        break missingId;
      }

      id = R.id.progresscircle;
      ProgressBarCircle progresscircle = rootView.findViewById(id);
      if (progresscircle == null) {
        break missingId;
      }

      return new LayoutMindpictureBinding((RelativeLayout) rootView, mindPicture, progresscircle);
    }
    // Error path: id holds whichever of mind_picture or progresscircle was not found. For example,
    // it holds progresscircle when only the picture exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
