/*
 * Binds the frac_edit_view layout: three radio buttons and a plain View on a ConstraintLayout
 * root. inflate builds the tree and hands it to bind, which looks the four children up by id in a
 * fixed order and passes them to the private constructor as final fields.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FracEditViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbDenominator;

  @NonNull
  public final RadioButton rbNum;

  @NonNull
  public final RadioButton rbNumerator;

  /**
   * Kept as a plain View, so bind needs no cast for it and any view class under this id is
   * accepted.
   */
  @NonNull
  public final View view2;

  private FracEditViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbDenominator, @NonNull RadioButton rbNum,
      @NonNull RadioButton rbNumerator, @NonNull View view2) {
    this.rootView = rootView;
    this.rbDenominator = rbDenominator;
    this.rbNum = rbNum;
    this.rbNumerator = rbNumerator;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FracEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FracEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout parameters; the root is attached by addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.frac_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FracEditViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go rbDenominator, rbNum, rbNumerator, view2, each preceded by setting id; if
    // rbDenominator and rbNum are found and rbNumerator is not, the exception names rbNumerator
    // and view2 is never searched.
    missingId: {
      id = R.id.rbDenominator;
      RadioButton rbDenominator = (RadioButton) rootView.findViewById(id);
      if (rbDenominator == null) {
        break missingId;
      }

      id = R.id.rbNum;
      RadioButton rbNum = (RadioButton) rootView.findViewById(id);
      if (rbNum == null) {
        break missingId;
      }

      id = R.id.rbNumerator;
      RadioButton rbNumerator = (RadioButton) rootView.findViewById(id);
      if (rbNumerator == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      return new FracEditViewBinding((ConstraintLayout) rootView, rbDenominator, rbNum, rbNumerator,
          view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
