/*
 * Binds the fragment_dialog_subject_group layout, whose root is itself the RecyclerView. There are
 * no children to look up, so bind cannot report a missing id.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentDialogSubjectGroupBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView subjectGroupRecycle;

  private FragmentDialogSubjectGroupBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView subjectGroupRecycle) {
    this.rootView = rootView;
    this.subjectGroupRecycle = subjectGroupRecycle;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSubjectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSubjectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false. A true attachToParent then adds the root by hand and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_dialog_subject_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSubjectGroupBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView. The casts below throw
    // ClassCastException if the view is not a RecyclerView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView subjectGroupRecycle = (RecyclerView) rootView;

    return new FragmentDialogSubjectGroupBinding((RecyclerView) rootView, subjectGroupRecycle);
  }
}
