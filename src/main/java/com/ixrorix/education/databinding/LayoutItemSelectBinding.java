/*
 * Binds the select-item layout, a RelativeLayout holding a radio button and a text label, to typed
 * fields. Both inflate methods funnel into bind, which looks up the two children by ID and throws
 * on the first one missing, so any returned instance has both fields set.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class LayoutItemSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton selectBtn;

  @NonNull
  public final TextView selectText;

  private LayoutItemSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton selectBtn, @NonNull TextView selectText) {
    this.rootView = rootView;
    this.selectBtn = selectBtn;
    this.selectText = selectText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not the parent, is returned and passed
    // to bind; attaching, when requested, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSelectBinding bind(@NonNull View rootView) {
    int id;
    // The button is checked before the text, so if both are absent the error names select_btn.
    missingId: {
      id = R.id.select_btn;
      RadioButton selectBtn = rootView.findViewById(id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.select_text;
      TextView selectText = rootView.findViewById(id);
      if (selectText == null) {
        break missingId;
      }

      return new LayoutItemSelectBinding((RelativeLayout) rootView, selectBtn, selectText);
    }
    // Reached only through a break. id then holds the ID of the missing view, which is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
