/*
 * Holds references for the item_choose_selections_expand_rcv layout, a ConstraintLayout root with
 * one title text view. bind takes the root itself as the background layout and looks up only the
 * title by ID. It returns a holder when the title exists, and otherwise throws with the title's
 * resource name.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemChooseSelectionsExpandRcvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills both from the root.
   */
  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final TextView tvSelectionTitle;

  private ItemChooseSelectionsExpandRcvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBg, @NonNull TextView tvSelectionTitle) {
    this.rootView = rootView;
    this.clBg = clBg;
    this.tvSelectionTitle = tvSelectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching.
   */
  @NonNull
  public static ItemChooseSelectionsExpandRcvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseSelectionsExpandRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_choose_selections_expand_rcv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseSelectionsExpandRcvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The background is the root itself, so there is no lookup and no missing-ID check. A root
      // that is not a ConstraintLayout throws ClassCastException before any lookup.
      ConstraintLayout clBg = (ConstraintLayout) rootView;

      // The only ID lookup in bind, so the missing-ID path can only ever report this title.
      id = R.id.tvSelectionTitle;
      TextView tvSelectionTitle = rootView.findViewById(id);
      if (tvSelectionTitle == null) {
        break missingId;
      }

      return new ItemChooseSelectionsExpandRcvBinding((ConstraintLayout) rootView, clBg,
          tvSelectionTitle);
    }
    // id is always the title's ID here, since it is the only value ever assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
