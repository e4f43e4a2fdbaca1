/*
 * Inflates or wraps the frac_view layout and keeps typed references to its three TextViews and one
 * plain View under a ConstraintLayout root. Both inflate overloads end in bind, which looks each
 * id up in a fixed order and throws on the first one it cannot find. The constructor is private
 * and only bind calls it, so any instance that exists holds non-null references to all four
 * children.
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

public final class FracViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDenominator;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumerator;

  @NonNull
  public final View view2;

  private FracViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDenominator,
      @NonNull TextView tvNum, @NonNull TextView tvNumerator, @NonNull View view2) {
    this.rootView = rootView;
    this.tvDenominator = tvDenominator;
    this.tvNum = tvNum;
    this.tvNumerator = tvNumerator;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FracViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FracViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. When attachToParent is true the root is added to the parent afterwards, which
    // means parent must be non-null in that case.
    View root = inflater.inflate(R.layout.frac_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FracViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.tvDenominator;
      TextView tvDenominator = rootView.findViewById(id);
      if (tvDenominator == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvNumerator;
      TextView tvNumerator = rootView.findViewById(id);
      if (tvNumerator == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. Binding any other
      // kind of view throws ClassCastException here.
      return new FracViewBinding((ConstraintLayout) rootView, tvDenominator, tvNum, tvNumerator,
          view2);
    }
    // This line is reached only through a break, and id still holds the lookup that failed. For
    // example, if tvNum is absent the message carries R.id.tvNum's resource name, and tvNumerator
    // and view2 are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
