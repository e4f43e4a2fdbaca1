/*
 * Binds the fragment_choose_dialog layout, a ConstraintLayout root holding one RecyclerView. The
 * single-argument inflate delegates with no parent. The full inflate builds the tree, optionally
 * attaches it, and calls bind. bind returns a binding only if testRecycler resolves, and otherwise
 * throws a NullPointerException naming its id.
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

public final class FragmentChooseDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView testRecycler;

  private FragmentChooseDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView testRecycler) {
    this.rootView = rootView;
    this.testRecycler = testRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that its own ConstraintLayout root is returned. A
    // non-null parent is needed if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_choose_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.testRecycler;
      // testRecycler is the only child this binding checks.
      RecyclerView testRecycler = rootView.findViewById(id);
      if (testRecycler == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, because the cast is checked only at runtime.
      return new FragmentChooseDialogBinding((ConstraintLayout) rootView, testRecycler);
    }
    // Only R.id.testRecycler can be reported, since it is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
