/*
 * Wraps the fragment_mm_card_mm layout, whose root is a TreeParent. No child views are exposed, so
 * the binding only hands back that root. inflate builds the tree and calls bind, which checks for
 * null and casts.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draneto.minder.view.TreeParent;
import com.ixrorix.education.R;

public final class FragmentMmCardMmBinding implements ViewBinding {
  @NonNull
  private final TreeParent rootView;

  private FragmentMmCardMmBinding(@NonNull TreeParent rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TreeParent getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMmCardMmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMmCardMmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mm_card_mm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMmCardMmBinding bind(@NonNull View rootView) {
    // Without this check, a null argument would pass the cast below and yield a binding with a
    // null root; instead it throws a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TreeParent.
    return new FragmentMmCardMmBinding((TreeParent) rootView);
  }
}
