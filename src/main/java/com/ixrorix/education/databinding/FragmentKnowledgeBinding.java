/*
 * Wraps the fragment_knowledge layout, whose root view is itself the RecyclerView. bind therefore
 * performs no child lookup, and rootView and knowledgeList hold the same object. inflate builds
 * the tree and delegates to bind.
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

public final class FragmentKnowledgeBinding implements ViewBinding {
  /**
   * 数据view
   */
  @NonNull
  public final RecyclerView knowledgeList;

  @NonNull
  private final RecyclerView rootView;

  private FragmentKnowledgeBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView knowledgeList) {
    this.rootView = rootView;
    this.knowledgeList = knowledgeList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKnowledgeBinding bind(@NonNull View rootView) {
    // This check gives a NullPointerException with the message rootView, even though the parameter
    // is marked non-null; without it, the cast below would accept null and produce a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched, so a root of any other type throws ClassCastException
    // here.
    RecyclerView knowledgeList = (RecyclerView) rootView;

    return new FragmentKnowledgeBinding((RecyclerView) rootView, knowledgeList);
  }
}
