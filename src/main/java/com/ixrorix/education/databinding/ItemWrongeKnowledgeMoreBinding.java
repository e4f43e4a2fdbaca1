/*
 * Wraps the item_wronge_knowledge_more layout, whose single element is a TextView, so the binding
 * has no child fields. getRoot returns that TextView, and bind only checks the view for null and
 * casts it.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemWrongeKnowledgeMoreBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemWrongeKnowledgeMoreBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWrongeKnowledgeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWrongeKnowledgeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_wronge_knowledge_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWrongeKnowledgeMoreBinding bind(@NonNull View rootView) {
    // This explicit check stands in for the id lookups in the other binding classes. A null view
    // fails here with the message "rootView", not later inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null view that is not a TextView throws ClassCastException.
    return new ItemWrongeKnowledgeMoreBinding((TextView) rootView);
  }
}
