/*
 * Binds the activity_test_pdf layout under a ConstraintLayout root: an image, an inner
 * ConstraintLayout named mainView, a SlideView from the app's own view package, and a start
 * Button. inflate builds the tree from the layout resource and hands it to bind. bind checks the
 * four IDs in field order and builds the binding through the private constructor only when every
 * one resolves. Callers read the public final fields directly and use getRoot for the whole tree.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.view.slide.SlideView;

public final class ActivityTestPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView36;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final SlideView slideView2;

  @NonNull
  public final Button start;

  private ActivityTestPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView36, @NonNull ConstraintLayout mainView,
      @NonNull SlideView slideView2, @NonNull Button start) {
    this.rootView = rootView;
    this.imageView36 = imageView36;
    this.mainView = mainView;
    this.slideView2 = slideView2;
    this.start = start;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestPdfBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.imageView36;
      ImageView imageView36 = rootView.findViewById(id);
      if (imageView36 == null) {
        break missingId;
      }

      id = R.id.mainView;
      ConstraintLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.slideView2;
      // The lookup is typed as SlideView, so the view with this ID must be that class or a
      // subclass. A view of another type causes a ClassCastException instead of the missing-view
      // error.
      SlideView slideView2 = rootView.findViewById(id);
      if (slideView2 == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      return new ActivityTestPdfBinding((ConstraintLayout) rootView, imageView36, mainView,
          slideView2, start);
    }
    // This point is reached only through a break. If a tree lacks both mainView and start, the
    // message names mainView, because mainView is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
