/*
 * Holds references for the item_choose_selections_rcv layout, a ConstraintLayout root with a title
 * and a subtitle text view. bind uses the root itself as the background layout and finds the two
 * text views by ID, subtitle first. It returns a holder only when both exist, and otherwise throws
 * naming the first missing ID.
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

public final class ItemChooseSelectionsRcvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView. bind fills both fields from the root instead of looking this view
   * up.
   */
  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final TextView tvSelectionSubTitle;

  @NonNull
  public final TextView tvSelectionTitle;

  private ItemChooseSelectionsRcvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBg, @NonNull TextView tvSelectionSubTitle,
      @NonNull TextView tvSelectionTitle) {
    this.rootView = rootView;
    this.clBg = clBg;
    this.tvSelectionSubTitle = tvSelectionSubTitle;
    this.tvSelectionTitle = tvSelectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseSelectionsRcvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseSelectionsRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The addView below runs only when requested, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_choose_selections_rcv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseSelectionsRcvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // rather than reporting a missing ID.
      ConstraintLayout clBg = (ConstraintLayout) rootView;

      // id is set before each lookup, so after a break it names the missing text view. For
      // example, when both are absent only tvSelectionSubTitle is reported, because it is checked
      // first.
      id = R.id.tvSelectionSubTitle;
      TextView tvSelectionSubTitle = rootView.findViewById(id);
      if (tvSelectionSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectionTitle;
      TextView tvSelectionTitle = rootView.findViewById(id);
      if (tvSelectionTitle == null) {
        break missingId;
      }

      return new ItemChooseSelectionsRcvBinding((ConstraintLayout) rootView, clBg,
          tvSelectionSubTitle, tvSelectionTitle);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
