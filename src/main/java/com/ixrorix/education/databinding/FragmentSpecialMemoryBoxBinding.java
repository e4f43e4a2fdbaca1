/*
 * Binds the fragment_special_memory_box layout under a ConstraintLayout root. inflate inflates the
 * layout and calls bind, which finds a RecyclerView with id recycler_view and a TitleBarActivity
 * with id titleBarActivity4 and stores them in final fields. Both views are required, and
 * recycler_view is checked first, so if both are absent the error names recycler_view.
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
import com.ixrorix.education.activity.TitleBarActivity;

public final class FragmentSpecialMemoryBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBarActivity titleBarActivity4;

  private FragmentSpecialMemoryBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarActivity titleBarActivity4) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBarActivity4 = titleBarActivity4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialMemoryBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialMemoryBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns this layout's root. When
    // attachToParent is true, the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_special_memory_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialMemoryBoxBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the error path below can name whichever view was
    // absent.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBarActivity4;
      TitleBarActivity titleBarActivity4 = (TitleBarActivity) rootView.findViewById(id);
      if (titleBarActivity4 == null) {
        break missingId;
      }

      return new FragmentSpecialMemoryBoxBinding((ConstraintLayout) rootView, recyclerView,
          titleBarActivity4);
    }
    // This path is reached only through a break. For example, a tree holding recycler_view but no
    // titleBarActivity4 leaves id at R.id.titleBarActivity4, and that id's resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
