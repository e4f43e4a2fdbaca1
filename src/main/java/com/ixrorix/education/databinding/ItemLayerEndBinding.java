/*
 * Binds a layout with a ConstraintLayout root, a required CheckBox with id checkBoxLayer2 and a
 * required TextView with id layerEndText. inflate builds the view tree and delegates to bind. bind
 * searches for the two children in that order and fails with a NullPointerException naming the
 * first missing id. On success the binding keeps the root and both children in final fields.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

/**
 * A view binding for {@code R.layout.item_layer_end}.
 * <p>
 * Use {@code ItemLayerEndBinding.inflate(getLayoutInflater())} as a shortcut
 * to create an instance of this class.
 * </p>
 */
public final class ItemLayerEndBinding implements ViewBinding {
  /**
   * {@code R.layout.item_layer_end}
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CheckBox, so the view with this id must be a CheckBox or a subclass of it.
   */
  @NonNull
  public final CheckBox checkBoxLayer2;

  @NonNull
  public final TextView layerEndText;

  /**
   * Private; bind is the only caller, and it passes only non-null children.
   */
  private ItemLayerEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxLayer2, @NonNull TextView layerEndText) {
    this.rootView = rootView;
    this.checkBoxLayer2 = checkBoxLayer2;
    this.layerEndText = layerEndText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayerEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayerEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false; the flag is honored afterwards by an explicit addView.
    View root = inflater.inflate(R.layout.item_layer_end, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayerEndBinding bind(@NonNull View rootView) {
    int id;
    // Checks run checkBoxLayer2 first, then layerEndText. When both are missing, the checkbox id
    // is reported, because the block exits before id changes.
    missingId: {
      id = R.id.checkBoxLayer2;
      CheckBox checkBoxLayer2 = rootView.findViewById(id);
      if (checkBoxLayer2 == null) {
        break missingId;
      }

      id = R.id.layerEndText;
      TextView layerEndText = rootView.findViewById(id);
      if (layerEndText == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException.
      return new ItemLayerEndBinding((ConstraintLayout) rootView, checkBoxLayer2, layerEndText);
    }
    // The id is converted to its resource name so the message identifies the missing view by name,
    // not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
