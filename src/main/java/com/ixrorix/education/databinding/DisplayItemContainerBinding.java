/*
 * Binds the display_item_container layout, exposing its image and text views through final fields
 * on a ConstraintLayout root. inflate produces the tree and always delegates to bind, so both
 * routes apply the same checks.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class DisplayItemContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView displayIv;

  @NonNull
  public final TextView displayTv;

  private DisplayItemContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView displayIv, @NonNull TextView displayTv) {
    this.rootView = rootView;
    this.displayIv = displayIv;
    this.displayTv = displayTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisplayItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView attaches the root only when asked; a
    // null parent works only with attachToParent false.
    View root = inflater.inflate(R.layout.display_item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisplayItemContainerBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last attempted lookup, so the exception after the block names display_iv if the
    // image is absent and display_tv if only the text is absent.
    missingId: {
      id = R.id.display_iv;
      ImageView displayIv = (ImageView) rootView.findViewById(id);
      if (displayIv == null) {
        break missingId;
      }

      id = R.id.display_tv;
      TextView displayTv = (TextView) rootView.findViewById(id);
      if (displayTv == null) {
        break missingId;
      }

      // bind accepts any view, but this cast requires it to be a ConstraintLayout.
      return new DisplayItemContainerBinding((ConstraintLayout) rootView, displayIv, displayTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
