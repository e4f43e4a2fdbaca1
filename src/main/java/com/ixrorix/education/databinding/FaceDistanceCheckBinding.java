/*
 * Binds the face_distance_check layout, exposing its SurfaceView next to a RelativeLayout root.
 * inflate builds the tree and passes it to bind, which requires the camera_preview id to be
 * present.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FaceDistanceCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SurfaceView cameraPreview;

  private FaceDistanceCheckBinding(@NonNull RelativeLayout rootView,
      @NonNull SurfaceView cameraPreview) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceDistanceCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceDistanceCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout parameters from parent without being attached; addView runs only when
    // attachToParent is true and needs parent non-null.
    View root = inflater.inflate(R.layout.face_distance_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceDistanceCheckBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the block just decides between constructing the binding and throwing; a
    // null camera_preview leaves id at that view for the message.
    missingId: {
      id = R.id.camera_preview;
      SurfaceView cameraPreview = (SurfaceView) rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      return new FaceDistanceCheckBinding((RelativeLayout) rootView, cameraPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
