/*
 * Binds the selectid_framelayout layout: a ConstraintLayout root with two TextViews, childrenId
 * and parentId. inflate produces the tree and passes it to bind. bind finds children_id, then
 * parent_id, and throws a NullPointerException naming whichever one is missing first. Despite the
 * layout name, bind casts the root to ConstraintLayout, so the layout's root must be one.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class SelectidFramelayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView childrenId;

  @NonNull
  public final TextView parentId;

  private SelectidFramelayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView childrenId, @NonNull TextView parentId) {
    this.rootView = rootView;
    this.childrenId = childrenId;
    this.parentId = parentId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectidFramelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectidFramelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. With attachToParent true the view is added to the
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.selectid_framelayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectidFramelayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Snake-case resource IDs such as children_id map to camel-case fields. id keeps the last ID
    // tried so the error below can name it.
    missingId: {
      id = R.id.children_id;
      TextView childrenId = rootView.findViewById(id);
      if (childrenId == null) {
        break missingId;
      }

      id = R.id.parent_id;
      TextView parentId = rootView.findViewById(id);
      if (parentId == null) {
        break missingId;
      }

      return new SelectidFramelayoutBinding((ConstraintLayout) rootView, childrenId, parentId);
    }
    // This is reached only when a lookup returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
