/*
 * Gives typed access to the activity_book_map_list layout, a LinearLayout root with one
 * RecyclerView under id rcvMindMap. inflate builds the tree and passes its root to bind, which
 * casts the root and requires that single child.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityBookMapListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as found; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rcvMindMap;

  private ActivityBookMapListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvMindMap) {
    this.rootView = rootView;
    this.rcvMindMap = rcvMindMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookMapListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookMapListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching happens next when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_book_map_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookMapListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rcvMindMap;
      RecyclerView rcvMindMap = rootView.findViewById(id);
      if (rcvMindMap == null) {
        break missingId;
      }

      return new ActivityBookMapListBinding((LinearLayout) rootView, rcvMindMap);
    }
    // Reached only when rcvMindMap is absent, since it is the sole lookup; the message gives that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
