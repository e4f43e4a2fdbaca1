/*
 * Gives typed access to the views of the fragment_dialog_category layout: a FrameLayout root, a
 * RecyclerView and a TextView. Both inflate overloads end in bind, which looks up each child once
 * and either returns a fully populated instance or throws, so no field is ever null.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentDialogCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView addCollectionCtagoryRecycle;

  @NonNull
  public final TextView textView27;

  private FragmentDialogCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView addCollectionCtagoryRecycle, @NonNull TextView textView27) {
    this.rootView = rootView;
    this.addCollectionCtagoryRecycle = addCollectionCtagoryRecycle;
    this.textView27 = textView27;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply only layout parameters. Attaching is
    // done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view in
    // this order. A view found under an id but of the wrong type throws ClassCastException
    // instead.
    missingId: {
      id = R.id.addCollectionCtagoryRecycle;
      RecyclerView addCollectionCtagoryRecycle = rootView.findViewById(id);
      if (addCollectionCtagoryRecycle == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = rootView.findViewById(id);
      if (textView27 == null) {
        break missingId;
      }

      return new FragmentDialogCategoryBinding((FrameLayout) rootView,
          addCollectionCtagoryRecycle, textView27);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
