/*
 * Wraps a layout whose root view is itself a TextView. inflate builds the view tree from the
 * layout resource and passes the root to bind, which rejects null, casts the root and stores it
 * for getRoot.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

/**
 * A view binding for {@code R.layout.item_flow}.
 * <p>
 * Use {@code ItemFlowBinding.inflate(getLayoutInflater())} as a shortcut
 * to create an instance of this class.
 * </p>
 */
public final class ItemFlowBinding implements ViewBinding {
  /**
   * {@code R.layout.item_flow}
   */
  @NonNull
  private final TextView rootView;

  /**
   * Private, so instances come only from bind after the null check and cast.
   */
  private ItemFlowBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens in the step below.
    View root = inflater.inflate(R.layout.item_flow, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlowBinding bind(@NonNull View rootView) {
    // NonNull is not enforced at run time, so a null root is rejected here with a message naming
    // the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails this cast with ClassCastException.
    return new ItemFlowBinding((TextView) rootView);
  }
}
