/*
 * Binds the dialog_slide_lite layout, whose single required child is a LinearLayout with id
 * parent; inflate builds the tree, bind finds that child and stores it next to the root.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class DialogSlideLiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This child, found by id inside the root, is separate from the parent ViewGroup argument of
   * inflate, which only receives the inflated root when attaching.
   */
  @NonNull
  public final LinearLayout parent;

  private DialogSlideLiteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parent) {
    this.rootView = rootView;
    this.parent = parent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSlideLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlideLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_slide_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlideLiteBinding bind(@NonNull View rootView) {
    // With only one lookup, the missing-view check is inline rather than a labeled block; a null
    // result throws with that id's resource name.
    int id = R.id.parent;
    LinearLayout parent = (LinearLayout) rootView.findViewById(id);
    if (parent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogSlideLiteBinding((LinearLayout) rootView, parent);
  }
}
