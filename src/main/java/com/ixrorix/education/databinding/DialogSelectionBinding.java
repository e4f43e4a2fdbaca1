/*
 * Binds the dialog_selection layout: inflate builds the view tree and hands it to bind, which
 * finds the list and the title by id and passes them with the LinearLayout root to the private
 * constructor. Holding the found views as final fields spares callers repeated lookups.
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

public final class DialogSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerlist;

  @NonNull
  public final TextView titleDialogSelect;

  private DialogSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerlist, @NonNull TextView titleDialogSelect) {
    this.rootView = rootView;
    this.recyclerlist = recyclerlist;
    this.titleDialogSelect = titleDialogSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout parameters from that
    // parent; the later addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, so id still holds the lookup that came back
    // null; if recyclerlist is found and title_dialog_select is not, the message ends with the
    // title's resource name.
    missingId: {
      id = R.id.recyclerlist;
      RecyclerView recyclerlist = (RecyclerView) rootView.findViewById(id);
      if (recyclerlist == null) {
        break missingId;
      }

      id = R.id.title_dialog_select;
      TextView titleDialogSelect = (TextView) rootView.findViewById(id);
      if (titleDialogSelect == null) {
        break missingId;
      }

      return new DialogSelectionBinding((LinearLayout) rootView, recyclerlist, titleDialogSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
