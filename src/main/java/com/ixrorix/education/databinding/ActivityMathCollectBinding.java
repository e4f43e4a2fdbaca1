/*
 * Wraps the activity_math_collect layout and exposes a view typed as TitleBarActivity, under the
 * name appBarLayout, and a RecyclerView, rcvCollectVideo. Inflation always goes through bind,
 * which checks both children before building the instance and throws naming the first one that is
 * missing.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;

public final class ActivityMathCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBarActivity appBarLayout;

  @NonNull
  public final RecyclerView rcvCollectVideo;

  /**
   * Private; its only caller is bind, once both lookups are non-null.
   */
  private ActivityMathCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarActivity appBarLayout, @NonNull RecyclerView rcvCollectVideo) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.rcvCollectVideo = rcvCollectVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMathCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMathCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_math_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMathCollectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If appBarLayout is missing, the break happens with id equal to R.id.appBarLayout, and
    // rcvCollectVideo is never looked up.
    missingId: {
      id = R.id.appBarLayout;
      TitleBarActivity appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.rcvCollectVideo;
      RecyclerView rcvCollectVideo = rootView.findViewById(id);
      if (rcvCollectVideo == null) {
        break missingId;
      }

      return new ActivityMathCollectBinding((ConstraintLayout) rootView, appBarLayout,
          rcvCollectVideo);
    }
    // The name comes from the same resources the root was inflated with, so the message shows the
    // layout's ID entry instead of the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
