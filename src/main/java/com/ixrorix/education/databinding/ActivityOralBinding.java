/*
 * Holds typed references to the views of the activity_oral layout, whose root is a
 * ConstraintLayout. inflate produces the view tree and forwards its root to bind. bind checks all
 * eight required children in order and either returns a binding with every field set or throws for
 * the first missing id.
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
import com.ixrorix.education.activity.TitleBarActivity;
import com.ixrorix.math.view.signseekbar.SignSeekBar;

public final class ActivityOralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The element under the appBarLayout id is assigned to a TitleBarActivity variable, so that
   * element must be of that class or a subclass.
   */
  @NonNull
  public final TitleBarActivity appBarLayout;

  @NonNull
  public final ConstraintLayout clChooseContent;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final SignSeekBar ssbCount;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  private ActivityOralBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarActivity appBarLayout, @NonNull ConstraintLayout clChooseContent,
      @NonNull ImageView imageView13, @NonNull SignSeekBar ssbCount, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull TextView tvStart, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clChooseContent = clChooseContent;
    this.imageView13 = imageView13;
    this.ssbCount = ssbCount;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOralBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, leaving attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflate time makes the inflater return the inflated root, which bind needs;
    // a non-null parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_oral, parent, false);
    if (attachToParent) {
      // Manual attach, used only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOralBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, on a break, it still identifies the failed view.
    // With appBarLayout and clChooseContent present but imageView13 missing, the third check
    // breaks and the remaining five ids are not searched.
    missingId: {
      id = R.id.appBarLayout;
      TitleBarActivity appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clChooseContent;
      ConstraintLayout clChooseContent = rootView.findViewById(id);
      if (clChooseContent == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = rootView.findViewById(id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.ssbCount;
      SignSeekBar ssbCount = rootView.findViewById(id);
      if (ssbCount == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout. Each child is cast where it is assigned
      // above, so a view with the right id but an incompatible type throws ClassCastException
      // there.
      return new ActivityOralBinding((ConstraintLayout) rootView, appBarLayout, clChooseContent,
          imageView13, ssbCount, textView12, textView13, tvStart, tvTitle);
    }
    // id holds the failed lookup, so the message reads, for example, "Missing required view with
    // ID: com.ixrorix.education:id/ssbCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
