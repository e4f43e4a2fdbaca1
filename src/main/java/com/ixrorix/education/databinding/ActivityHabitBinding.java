/*
 * Binds the activity_habit layout, a ConstraintLayout root with a FragmentContainerView and a
 * TitleBarActivity view. Instances are built only through bind, which both inflate overloads call
 * after building the view tree.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;

public final class ActivityHabitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the container view is held; the binding keeps no reference to any fragment placed in it.
   */
  @NonNull
  public final FragmentContainerView fragment2;

  @NonNull
  public final TitleBarActivity titleBarActivity5;

  private ActivityHabitBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragment2, @NonNull TitleBarActivity titleBarActivity5) {
    this.rootView = rootView;
    this.fragment2 = fragment2;
    this.titleBarActivity5 = titleBarActivity5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHabitBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHabitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_habit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHabitBinding bind(@NonNull View rootView) {
    int id;
    // With only two lookups, the thrown message names fragment2 if the container is absent. It
    // names titleBarActivity5 only when the container was found but the title bar was not.
    missingId: {
      id = R.id.fragment2;
      FragmentContainerView fragment2 = (FragmentContainerView) rootView.findViewById(id);
      if (fragment2 == null) {
        break missingId;
      }

      id = R.id.titleBarActivity5;
      TitleBarActivity titleBarActivity5 = (TitleBarActivity) rootView.findViewById(id);
      if (titleBarActivity5 == null) {
        break missingId;
      }

      return new ActivityHabitBinding((ConstraintLayout) rootView, fragment2, titleBarActivity5);
    }
    // The id left over from the failed lookup becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
