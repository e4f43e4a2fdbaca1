/*
 * Binds the mm_card_mm_layout layout, which exposes no child views, only its ConstraintLayout
 * root. inflate builds the tree and bind wraps it after checking for null.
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

public final class MmCardMmLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MmCardMmLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MmCardMmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmCardMmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mm_card_mm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmCardMmLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up there is no missing-ID path, so a null root is the only failure
    // reported by name; a root that is not a ConstraintLayout throws ClassCastException on the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MmCardMmLayoutBinding((ConstraintLayout) rootView);
  }
}
