/*
 * Wraps the kid guide screen, a FrameLayout root that holds three page layouts, and exposes each
 * page through its own binding. Both inflate overloads end in bind, and callers may also pass an
 * existing root to bind directly. bind finds the three page roots by id in a fixed order and hands
 * each to that page binding's own bind. It throws as soon as one is absent, so a built instance
 * always holds all three.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityKidGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActivityKidGuideLayoutFirstPageBinding kidGuideFirstLayout;

  @NonNull
  public final ActivityKidGuideLayoutSecondPageBinding kidGuideSecondLayout;

  @NonNull
  public final ActivityKidGuideLayoutStartPageBinding kidGuideStartLayout;

  /**
   * Private, so instances come only from bind, after every page has been found and bound.
   */
  private ActivityKidGuideLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ActivityKidGuideLayoutFirstPageBinding kidGuideFirstLayout,
      @NonNull ActivityKidGuideLayoutSecondPageBinding kidGuideSecondLayout,
      @NonNull ActivityKidGuideLayoutStartPageBinding kidGuideStartLayout) {
    this.rootView = rootView;
    this.kidGuideFirstLayout = kidGuideFirstLayout;
    this.kidGuideSecondLayout = kidGuideSecondLayout;
    this.kidGuideStartLayout = kidGuideStartLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKidGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKidGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so its layout params apply, with attach off; addView then attaches, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_kid_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKidGuideLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the id that was not found.
    int id;
    missingId: {
      View kidGuideFirstLayout;
      id = R.id.kid_guide_first_layout;
      kidGuideFirstLayout = rootView.findViewById(id);
      if (kidGuideFirstLayout == null) {
        break missingId;
      }
      // Each page bind may throw for its own ids. For example, a view missing inside the first
      // page is reported before kid_guide_second_layout is even looked up.
      ActivityKidGuideLayoutFirstPageBinding binding_kidGuideFirstLayout = ActivityKidGuideLayoutFirstPageBinding.bind(kidGuideFirstLayout);

      View kidGuideSecondLayout;
      id = R.id.kid_guide_second_layout;
      kidGuideSecondLayout = rootView.findViewById(id);
      if (kidGuideSecondLayout == null) {
        break missingId;
      }
      ActivityKidGuideLayoutSecondPageBinding binding_kidGuideSecondLayout = ActivityKidGuideLayoutSecondPageBinding.bind(kidGuideSecondLayout);

      View kidGuideStartLayout;
      id = R.id.kid_guide_start_layout;
      kidGuideStartLayout = rootView.findViewById(id);
      if (kidGuideStartLayout == null) {
        break missingId;
      }
      ActivityKidGuideLayoutStartPageBinding binding_kidGuideStartLayout = ActivityKidGuideLayoutStartPageBinding.bind(kidGuideStartLayout);

      // The cast throws ClassCastException if the supplied root is not a FrameLayout.
      return new ActivityKidGuideLayoutBinding((FrameLayout) rootView, binding_kidGuideFirstLayout,
          binding_kidGuideSecondLayout, binding_kidGuideStartLayout);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
