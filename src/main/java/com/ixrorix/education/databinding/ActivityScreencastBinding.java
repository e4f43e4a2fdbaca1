/*
 * Binds the activity_screencast layout, whose root must be a ConstraintLayout, to four required
 * child views. inflate runs the layout through bind, which finds each child by ID and throws
 * naming the first one missing. Otherwise the constructor stores the views in final fields.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;

public final class ActivityScreencastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned straight from findViewById, so the view with ID appBarLayout must be of this type or
   * the assignment throws ClassCastException.
   */
  @NonNull
  public final TitleBarActivity appBarLayout;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RecyclerView rcvScreenCast;

  @NonNull
  public final TextView textView13;

  private ActivityScreencastBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarActivity appBarLayout, @NonNull ProgressBar progressBar2,
      @NonNull RecyclerView rcvScreenCast, @NonNull TextView textView13) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.progressBar2 = progressBar2;
    this.rcvScreenCast = rcvScreenCast;
    this.textView13 = textView13;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreencastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the layout root itself is returned, then adds it to parent when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityScreencastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_screencast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreencastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id still set to that view's ID. The four lookups run in field
    // order.
    missingId: {
      id = R.id.appBarLayout;
      TitleBarActivity appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.rcvScreenCast;
      RecyclerView rcvScreenCast = rootView.findViewById(id);
      if (rcvScreenCast == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      return new ActivityScreencastBinding((ConstraintLayout) rootView, appBarLayout, progressBar2,
          rcvScreenCast, textView13);
    }
    // Resource name of the first missing ID, for example one ending in ":id/rcvScreenCast", which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
