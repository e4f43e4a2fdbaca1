/*
 * Wraps the item_book_map_list_rcv layout, whose root is itself a TextView with no children to
 * look up. bind only rejects a null root and casts it, so getRoot is the single view this binding
 * exposes.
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

public final class ItemBookMapListRcvBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemBookMapListRcvBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookMapListRcvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookMapListRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_book_map_list_rcv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookMapListRcvBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException. There is no missing-id
    // message, because no child is searched for.
    return new ItemBookMapListRcvBinding((TextView) rootView);
  }
}
