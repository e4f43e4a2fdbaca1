/*
 * Wraps the item_unit layout, a LinearLayout root with the TextViews unit, unitPage and unitTitle.
 * Either inflate overload builds the tree and calls bind, which finds each child once. Later code
 * can then set text through the fields without searching the tree again.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView unitPage;

  @NonNull
  public final TextView unitTitle;

  private ItemUnitBinding(@NonNull LinearLayout rootView, @NonNull TextView unit,
      @NonNull TextView unitPage, @NonNull TextView unitTitle) {
    this.rootView = rootView;
    this.unit = unit;
    this.unitPage = unitPage;
    this.unitTitle = unitTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that it is still in scope on the failure path.
    // It always holds the last id tried, which after a break is the missing one.
    int id;
    missingId: {
      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      // The layout ids use underscores while the fields use camel case, so the field unitPage is
      // found through R.id.unit_page.
      id = R.id.unit_page;
      TextView unitPage = rootView.findViewById(id);
      if (unitPage == null) {
        break missingId;
      }

      id = R.id.unit_title;
      TextView unitTitle = rootView.findViewById(id);
      if (unitTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemUnitBinding((LinearLayout) rootView, unit, unitPage, unitTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
