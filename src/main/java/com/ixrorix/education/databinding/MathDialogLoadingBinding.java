/*
 * Binds the math_dialog_loading layout, a LinearLayout holding a ProgressBar and a TextView. The
 * inflate overloads build the tree and delegate to bind, which checks both children in order and
 * either returns an object with every field set or throws naming the missing ID.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class MathDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final TextView tvLoading;

  private MathDialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar3, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.progressBar3 = progressBar3;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MathDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MathDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching yields the layout's own root for bind's cast.
    // addView then attaches it, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.math_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MathDialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar3;
      ProgressBar progressBar3 = rootView.findViewById(id);
      if (progressBar3 == null) {
        break missingId;
      }

      // Reached only after progressBar3 was found; a missing tvLoading leaves id at this value for
      // the message.
      id = R.id.tvLoading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      return new MathDialogLoadingBinding((LinearLayout) rootView, progressBar3, tvLoading);
    }
    // The resource name, in package:type/name form, identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
