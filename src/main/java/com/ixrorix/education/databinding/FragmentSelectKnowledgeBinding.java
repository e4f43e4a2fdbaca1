/*
 * Binds the fragment_select_knowledge layout to two typed fields, a TextView and a RecyclerView,
 * under a ConstraintLayout root. inflate builds the view tree and calls bind. bind checks both ids
 * in order and either throws, naming the first missing one, or returns a binding whose fields are
 * all non-null.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentSelectKnowledgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView okClick;

  @NonNull
  public final RecyclerView oneLayerRecycle;

  private FragmentSelectKnowledgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView okClick, @NonNull RecyclerView oneLayerRecycle) {
    this.rootView = rootView;
    this.okClick = okClick;
    this.oneLayerRecycle = oneLayerRecycle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching forced off, so the returned view is the new root, not the parent.
    // When attachToParent is true, the caller's parent, which must then be non-null, receives the
    // root through addView.
    View root = inflater.inflate(R.layout.fragment_select_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectKnowledgeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // okClick is checked before oneLayerRecycle, so when both are absent the exception names
    // okClick only.
    missingId: {
      id = R.id.okClick;
      TextView okClick = (TextView) rootView.findViewById(id);
      if (okClick == null) {
        break missingId;
      }

      id = R.id.oneLayerRecycle;
      RecyclerView oneLayerRecycle = (RecyclerView) rootView.findViewById(id);
      if (oneLayerRecycle == null) {
        break missingId;
      }

      return new FragmentSelectKnowledgeBinding((ConstraintLayout) rootView, okClick,
          oneLayerRecycle);
    }
    // id still holds the id of the lookup that failed, which getResourceName turns into the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
