/*
 * Binds the math_video_selection_popupwindow layout, a ConstraintLayout containing an ImageView
 * and a RecyclerView. inflate builds the tree and bind resolves the children by ID. clExpand is
 * the root itself, so only ivClose and rcvChooseSelectionExpand can be reported missing.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class MathVideoSelectionPopupwindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView; bind takes it without a lookup.
   */
  @NonNull
  public final ConstraintLayout clExpand;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rcvChooseSelectionExpand;

  private MathVideoSelectionPopupwindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clExpand, @NonNull ImageView ivClose,
      @NonNull RecyclerView rcvChooseSelectionExpand) {
    this.rootView = rootView;
    this.clExpand = clExpand;
    this.ivClose = ivClose;
    this.rcvChooseSelectionExpand = rcvChooseSelectionExpand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MathVideoSelectionPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MathVideoSelectionPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The returned view is the popup's own root,
    // attached below when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.math_video_selection_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MathVideoSelectionPopupwindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing-ID check.
      ConstraintLayout clExpand = (ConstraintLayout) rootView;

      // ivClose is looked up first, so if both children are absent the message names ivClose.
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rcvChooseSelectionExpand;
      RecyclerView rcvChooseSelectionExpand = rootView.findViewById(id);
      if (rcvChooseSelectionExpand == null) {
        break missingId;
      }

      return new MathVideoSelectionPopupwindowBinding((ConstraintLayout) rootView, clExpand,
          ivClose, rcvChooseSelectionExpand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
