/*
 * Wraps an inflated guide row. The layout's root is the TextView itself, so bind only checks for
 * null and casts, with no child lookup.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;

/**
 * Binds one guide row of the mind map: the layout is a single TextView, which is the root.
 */
public final class ItemRcvGuideBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemRcvGuideBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcvGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcvGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row itself rather than the parent, and the row
    // is added to the parent only on request.
    View root = inflater.inflate(R.layout.item_rcv_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcvGuideBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView makes this cast throw ClassCastException.
    return new ItemRcvGuideBinding((TextView) rootView);
  }
}
