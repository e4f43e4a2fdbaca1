/*
 * Wraps item_unit_select, a RelativeLayout root holding the CheckBox checkUnitSelect and the
 * TextView titleUnitSelect. The root is also stored as the field layoutUnitItem, so the binding
 * has two names for one view. inflate builds the tree and calls bind, which looks up the two
 * children and, if one is missing, throws with the name of the first one missing.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemUnitSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkUnitSelect;

  /**
   * The same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final RelativeLayout layoutUnitItem;

  @NonNull
  public final TextView titleUnitSelect;

  private ItemUnitSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkUnitSelect, @NonNull RelativeLayout layoutUnitItem,
      @NonNull TextView titleUnitSelect) {
    this.rootView = rootView;
    this.checkUnitSelect = checkUnitSelect;
    this.layoutUnitItem = layoutUnitItem;
    this.titleUnitSelect = titleUnitSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done explicitly below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_unit_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_unit_select;
      CheckBox checkUnitSelect = rootView.findViewById(id);
      if (checkUnitSelect == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is layoutUnitItem, so id is not updated and
      // an error can name only check_unit_select or title_unit_select. A root that is not a
      // RelativeLayout throws ClassCastException at this cast, before title_unit_select is
      // checked.
      RelativeLayout layoutUnitItem = (RelativeLayout) rootView;

      id = R.id.title_unit_select;
      TextView titleUnitSelect = rootView.findViewById(id);
      if (titleUnitSelect == null) {
        break missingId;
      }

      return new ItemUnitSelectBinding((RelativeLayout) rootView, checkUnitSelect, layoutUnitItem,
          titleUnitSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
