/*
 * Gives typed access to the views of the activity_slide layout. bind looks up a title bar view and
 * a ZoomRecyclerView under the root ConstraintLayout. If either is missing it throws, naming the
 * first absent ID. Otherwise it returns an object holding all three views.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;
import com.ixrorix.education.view.ZoomRecyclerView;

public final class ActivitySlideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBarActivity appBar;

  @NonNull
  public final ZoomRecyclerView rcvSlide;

  private ActivitySlideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarActivity appBar, @NonNull ZoomRecyclerView rcvSlide) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.rcvSlide = rcvSlide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is stored before searching, so if appBar is missing, id still names it when the
      // block is left. Because of this order, a layout missing both views reports appBar.
      id = R.id.appBar;
      TitleBarActivity appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // This view must be of type ZoomRecyclerView or a subclass of it; a plain RecyclerView under
      // this ID throws ClassCastException.
      id = R.id.rcvSlide;
      ZoomRecyclerView rcvSlide = rootView.findViewById(id);
      if (rcvSlide == null) {
        break missingId;
      }

      // Both lookups succeeded, so the fields cannot be null. The root must be a ConstraintLayout
      // for the cast.
      return new ActivitySlideBinding((ConstraintLayout) rootView, appBar, rcvSlide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
