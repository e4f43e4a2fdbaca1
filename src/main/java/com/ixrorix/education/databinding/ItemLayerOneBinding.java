/*
 * Binds a layout with a ConstraintLayout root and three required children: a CheckBox, an
 * ImageView and a TextView. inflate builds the tree and calls bind. bind looks the children up by
 * id in the order checkBoxLayerOne, signImage, tvTitle. It throws a NullPointerException naming
 * the first id that is absent, or else builds a binding that holds all three children and the
 * root.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

/**
 * A view binding for {@code R.layout.item_layer_one}.
 * <p>
 * Use {@code ItemLayerOneBinding.inflate(getLayoutInflater())} as a shortcut
 * to create an instance of this class.
 * </p>
 */
public final class ItemLayerOneBinding implements ViewBinding {
  /**
   * {@code R.layout.item_layer_one}
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a CheckBox in the layout; a different widget class under this id would fail the typed
   * lookup.
   */
  @NonNull
  public final CheckBox checkBoxLayerOne;

  @NonNull
  public final ImageView signImage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so a binding exists only after bind has found all three children.
   */
  private ItemLayerOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxLayerOne, @NonNull ImageView signImage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkBoxLayerOne = checkBoxLayerOne;
    this.signImage = signImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayerOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayerOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled separately, so a parent can supply layout params without the view
    // being added.
    View root = inflater.inflate(R.layout.item_layer_one, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayerOneBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break reports the first missing view in check order. Trace:
    // checkBoxLayerOne found, signImage missing, so the message names signImage and tvTitle is
    // never searched.
    missingId: {
      id = R.id.checkBoxLayerOne;
      CheckBox checkBoxLayerOne = rootView.findViewById(id);
      if (checkBoxLayerOne == null) {
        break missingId;
      }

      id = R.id.signImage;
      ImageView signImage = rootView.findViewById(id);
      if (signImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemLayerOneBinding((ConstraintLayout) rootView, checkBoxLayerOne, signImage,
          tvTitle);
    }
    // getResourceName maps the id to a name of the form package:id/entry for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
