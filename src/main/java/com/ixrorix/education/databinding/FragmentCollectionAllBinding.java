/*
 * Binds the fragment_collection_all layout, whose root is a FrameLayout with no child views
 * exposed. inflate creates and optionally attaches the tree, and bind only checks the root for
 * null and wraps it, so getRoot is the sole accessor.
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

public final class FragmentCollectionAllBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentCollectionAllBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectionAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the FrameLayout root. Attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_collection_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionAllBinding bind(@NonNull View rootView) {
    // There are no child ids to resolve, so the only failure this method checks for is a null
    // root, reported under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or the cast throws ClassCastException.
    return new FragmentCollectionAllBinding((FrameLayout) rootView);
  }
}
