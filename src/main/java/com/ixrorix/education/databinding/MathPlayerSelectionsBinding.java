/*
 * Binds the math_player_selections layout, whose LinearLayout root holds a RecyclerView. inflate
 * builds the tree and bind finds the list by ID. The root itself is exposed twice, through getRoot
 * and as videoQualityWrapperArea.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class MathPlayerSelectionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvPlayerChooseSelection;

  /**
   * Same object as rootView, not a child. bind assigns it from the root without any lookup, so it
   * can never be the missing view.
   */
  @NonNull
  public final LinearLayout videoQualityWrapperArea;

  private MathPlayerSelectionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvPlayerChooseSelection,
      @NonNull LinearLayout videoQualityWrapperArea) {
    this.rootView = rootView;
    this.rcvPlayerChooseSelection = rcvPlayerChooseSelection;
    this.videoQualityWrapperArea = videoQualityWrapperArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MathPlayerSelectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MathPlayerSelectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below so that bind receives the layout root and not the
    // parent; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.math_player_selections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MathPlayerSelectionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcvPlayerChooseSelection;
      RecyclerView rcvPlayerChooseSelection = rootView.findViewById(id);
      if (rcvPlayerChooseSelection == null) {
        break missingId;
      }

      // The wrapper is the root view, so this cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout videoQualityWrapperArea = (LinearLayout) rootView;

      return new MathPlayerSelectionsBinding((LinearLayout) rootView, rcvPlayerChooseSelection,
          videoQualityWrapperArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
