/*
 * Binds one row of the math_dialog_list_item layout: a RelativeLayout root with a RadioButton and
 * a TextView. inflate creates the row and bind finds both children by ID, throwing a
 * NullPointerException that names the first absent one, so a returned object has all fields set.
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

public final class MathDialogListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton selectBtn;

  @NonNull
  public final TextView selectText;

  private MathDialogListItemBinding(@NonNull RelativeLayout rootView,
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
  public static MathDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MathDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only. The row is added to it afterwards when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.math_dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MathDialogListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is looked up before the text, so if both are missing the message names
      // select_btn.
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

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new MathDialogListItemBinding((RelativeLayout) rootView, selectBtn, selectText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
