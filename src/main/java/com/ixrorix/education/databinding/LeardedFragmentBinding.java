/*
 * Binds the learded_fragment layout. inflate builds the tree from a FrameLayout root, and bind
 * finds its single RecyclerView by ID, either returning an object whose two fields are non-null or
 * throwing.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class LeardedFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView learnedMottoRecycle;

  private LeardedFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView learnedMottoRecycle) {
    this.rootView = rootView;
    this.learnedMottoRecycle = learnedMottoRecycle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeardedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeardedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout's own root here because attachment happens afterwards; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.learded_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeardedFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.learnedMottoRecycle;
      RecyclerView learnedMottoRecycle = rootView.findViewById(id);
      if (learnedMottoRecycle == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied view is not a FrameLayout.
      return new LeardedFragmentBinding((FrameLayout) rootView, learnedMottoRecycle);
    }
    // Reached only by the break above; getResourceName turns the missing ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
