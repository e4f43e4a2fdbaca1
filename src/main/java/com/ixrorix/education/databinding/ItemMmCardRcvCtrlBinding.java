/*
 * Binds the item_mm_card_rcv_ctrl layout, a ConstraintLayout root with one TextView exposed as
 * actionStart. The inflate overloads feed bind, which returns a binding only when that TextView
 * exists.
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

public final class ItemMmCardRcvCtrlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found through the layout ID action_start; the field name differs from the layout ID, so a text
   * search for one will not find the other.
   */
  @NonNull
  public final TextView actionStart;

  private ItemMmCardRcvCtrlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionStart) {
    this.rootView = rootView;
    this.actionStart = actionStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMmCardRcvCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means LayoutInflater drops the root's layout_* attributes. The three-argument
    // overload with the target parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMmCardRcvCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mm_card_rcv_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMmCardRcvCtrlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.action_start;
      TextView actionStart = rootView.findViewById(id);
      if (actionStart == null) {
        break missingId;
      }

      return new ItemMmCardRcvCtrlBinding((ConstraintLayout) rootView, actionStart);
    }
    // action_start is the only lookup here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
