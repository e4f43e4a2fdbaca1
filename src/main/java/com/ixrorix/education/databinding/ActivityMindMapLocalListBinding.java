/*
 * Gives typed access to three views of the activity_mind_map_local_list layout under a
 * ConstraintLayout root: a FloatingActionButton, a RecyclerView and a TitleBarActivity. The
 * inflate overloads create the tree, and bind finds each child by id, throwing on the first one
 * absent.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;

public final class ActivityMindMapLocalListBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot, typed as the ConstraintLayout that bind cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView rcvMindMap;

  /**
   * Looked up with findViewById like the other fields, so the layout must place a TitleBarActivity
   * under the id titleBar.
   */
  @NonNull
  public final TitleBarActivity titleBar;

  /**
   * Only bind calls this, once all three lookups have succeeded.
   */
  private ActivityMindMapLocalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull RecyclerView rcvMindMap,
      @NonNull TitleBarActivity titleBar) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.rcvMindMap = rcvMindMap;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMindMapLocalListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMindMapLocalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns this layout's root for bind to search.
    View root = inflater.inflate(R.layout.activity_mind_map_local_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMindMapLocalListBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below with its id.
    int id;
    // The order is fabAdd, rcvMindMap, titleBar. Because id is updated before each lookup, the
    // error names the first of these that is missing.
    missingId: {
      id = R.id.fabAdd;
      FloatingActionButton fabAdd = rootView.findViewById(id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.rcvMindMap;
      RecyclerView rcvMindMap = rootView.findViewById(id);
      if (rcvMindMap == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarActivity titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ActivityMindMapLocalListBinding((ConstraintLayout) rootView, fabAdd, rcvMindMap,
          titleBar);
    }
    // A missing titleBar, for example, gives a message ending in ":id/titleBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
