/*
 * Gives typed access to the fragment container and progress bar of the new mind map activity
 * layout, using the same inflate-then-bind path as the mind map binding. Both ids must be found
 * under the root, or bind throws with the name of the missing one.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;

public final class ActivityNewMindMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityNewMindMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMindMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMindMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to the parent by hand only when asked; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_mind_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * fragmentContainerView is checked first, so when both views are absent the message names it.
   */
  @NonNull
  public static ActivityNewMindMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = rootView.findViewById(id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new ActivityNewMindMapBinding((ConstraintLayout) rootView, fragmentContainerView,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
