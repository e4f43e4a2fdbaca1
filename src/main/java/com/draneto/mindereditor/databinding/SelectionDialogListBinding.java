/*
 * Wraps the selection_dialog_list layout, a LinearLayout whose one required child is a
 * RecyclerView named recyclerView. The inflate overloads create the layout and delegate to bind.
 * bind validates the child and casts the root. A missing child ends in a NullPointerException that
 * names the id rather than a null field.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;

public final class SelectionDialogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Guaranteed non-null for every instance, because bind refuses to construct one without it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private SelectionDialogListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is passed to the inflater so the root is attached only by the explicit
    // addView; true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.selection_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionDialogListBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SelectionDialogListBinding((LinearLayout) rootView, recyclerView);
    }
    // Reached only if the RecyclerView lookup failed; the stored id is converted to its
    // package:type/name string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
