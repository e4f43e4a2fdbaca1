/*
 * Wraps the fragment_mindmap_list layout, exposing the single RecyclerView inside its
 * ConstraintLayout root. inflate builds the tree and calls bind, which finds that one child by id
 * and throws, naming the id, when it is missing. getRoot returns the ConstraintLayout.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentMindmapListBinding implements ViewBinding {
  /**
   * 思维导图列表
   */
  @NonNull
  public final RecyclerView rcvMindMap;

  @NonNull
  private final ConstraintLayout rootView;

  private FragmentMindmapListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvMindMap) {
    this.rootView = rootView;
    this.rcvMindMap = rcvMindMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMindmapListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMindmapListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout's own top view; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_mindmap_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMindmapListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single required view, the labeled block exits either by returning the binding or by
    // breaking to the throw below.
    missingId: {
      id = R.id.rcvMindMap;
      RecyclerView rcvMindMap = rootView.findViewById(id);
      if (rcvMindMap == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a layout whose top element is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentMindmapListBinding((ConstraintLayout) rootView, rcvMindMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
