/*
 * Binds the item_special_plan_setting_rcv_ layout, which has a ConstraintLayout root, to its
 * required image view imageView46 and text view tvTitle. Both inflate overloads hand the new root
 * to bind. bind finds the image first and then the text, and throws a NullPointerException naming
 * the first id not found.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemSpecialPlanSettingRcvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView46;

  @NonNull
  public final TextView tvTitle;

  private ItemSpecialPlanSettingRcvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView46, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageView46 = imageView46;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialPlanSettingRcvBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached, and its layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialPlanSettingRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name ends with an underscore, which the class name does not. The parent
    // is passed only for layout parameters.
    View root = inflater.inflate(R.layout.item_special_plan_setting_rcv_, parent, false);
    // A null parent combined with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialPlanSettingRcvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView46;
      ImageView imageView46 = rootView.findViewById(id);
      if (imageView46 == null) {
        break missingId;
      }

      // Reached only after imageView46 was found, so an error naming tvTitle means the image view
      // was present.
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if bind is given a root that is not a
      // ConstraintLayout.
      return new ItemSpecialPlanSettingRcvBinding((ConstraintLayout) rootView, imageView46, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
