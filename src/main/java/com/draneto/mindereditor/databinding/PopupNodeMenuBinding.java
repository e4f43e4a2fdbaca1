/*
 * Wraps the popup_node_menu layout, a ConstraintLayout whose only required child is a
 * RecyclerView. inflate builds the layout, optionally adds it to a parent, and passes the root to
 * bind. bind checks that the RecyclerView exists and throws a NullPointerException naming its id
 * if it does not.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;

public final class PopupNodeMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The list view inside the popup; it is not null for any instance, because bind refuses to build
   * one without it.
   */
  @NonNull
  public final RecyclerView rcvMenu;

  private PopupNodeMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvMenu) {
    this.rootView = rootView;
    this.rcvMenu = rcvMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNodeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNodeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent only supplies layout params; attachToParent true calls addView
    // by hand and so needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_node_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNodeMenuBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rcvMenu;
      RecyclerView rcvMenu = (RecyclerView) rootView.findViewById(id);
      if (rcvMenu == null) {
        break missingId;
      }

      return new PopupNodeMenuBinding((ConstraintLayout) rootView, rcvMenu);
    }
    // Runs only when rcvMenu was not found; the id still holds R.id.rcvMenu, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
