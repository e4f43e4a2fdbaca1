/*
 * Wraps item_unit_knowledge, a LinearLayout root with the RecyclerView knowledgeList and the
 * TextView unitKnowledge. inflate creates the tree and calls bind. bind only finds the views and
 * does not configure the RecyclerView, so the list shows nothing until the code that uses the
 * binding gives it a layout manager and an adapter.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemUnitKnowledgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView knowledgeList;

  @NonNull
  public final TextView unitKnowledge;

  /**
   * Private and called only from bind, so both child fields are never null.
   */
  private ItemUnitKnowledgeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView knowledgeList, @NonNull TextView unitKnowledge) {
    this.rootView = rootView;
    this.knowledgeList = knowledgeList;
    this.unitKnowledge = unitKnowledge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so inflate returns the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.item_unit_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitKnowledgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.knowledgeList;
      RecyclerView knowledgeList = rootView.findViewById(id);
      if (knowledgeList == null) {
        break missingId;
      }

      // The TextView is looked up only after knowledgeList is found, so if both are missing the
      // exception names knowledgeList.
      id = R.id.unit_knowledge;
      TextView unitKnowledge = rootView.findViewById(id);
      if (unitKnowledge == null) {
        break missingId;
      }

      return new ItemUnitKnowledgeBinding((LinearLayout) rootView, knowledgeList, unitKnowledge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
