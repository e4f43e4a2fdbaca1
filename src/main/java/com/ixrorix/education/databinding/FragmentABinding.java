/*
 * Binds the fragment_a layout: two RecyclerViews and a ProgressBar inside a ConstraintLayout root.
 * The one-argument inflate delegates with a null parent and no attachment. The three-argument
 * inflate creates the view tree, optionally adds it to the parent, and hands it to bind. bind
 * resolves each child by id and throws as soon as one is missing, so an instance never holds a
 * null reference.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentABinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fourList;

  @NonNull
  public final RecyclerView fourNav;

  @NonNull
  public final ProgressBar progressBarA;

  private FragmentABinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView fourList,
      @NonNull RecyclerView fourNav, @NonNull ProgressBar progressBarA) {
    this.rootView = rootView;
    this.fourList = fourList;
    this.fourNav = fourNav;
    this.progressBarA = progressBarA;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which is what bind needs.
    // Adding the root to a parent is done separately and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentABinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.fourList;
      RecyclerView fourList = rootView.findViewById(id);
      if (fourList == null) {
        break missingId;
      }

      id = R.id.fourNav;
      RecyclerView fourNav = rootView.findViewById(id);
      if (fourNav == null) {
        break missingId;
      }

      id = R.id.progressBarA;
      ProgressBar progressBarA = rootView.findViewById(id);
      if (progressBarA == null) {
        break missingId;
      }

      // This line runs only when fourList, fourNav and progressBarA were all found. The root must
      // be a ConstraintLayout or the cast fails.
      return new FragmentABinding((ConstraintLayout) rootView, fourList, fourNav, progressBarA);
    }
    // id is the last value assigned before the break. If progressBarA is missing, the exception
    // names the progressBarA id, while the two lists found earlier are simply discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
