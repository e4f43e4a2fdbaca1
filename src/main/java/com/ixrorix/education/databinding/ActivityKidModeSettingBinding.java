/*
 * Binds the kid mode settings screen: a ConstraintLayout root with a view of type
 * TitleBarActivity, two CardViews, two SwitchMaterial toggles, two ConstraintLayouts, a
 * LinearLayout, two ImageViews and a TextView. bind looks up eleven ids in a fixed order and
 * throws a NullPointerException naming the first one missing; both inflate overloads end in bind.
 * Unlike the guide page bindings, the root is reachable only through getRoot and is not also
 * stored as a named field.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;

public final class ActivityKidModeSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findViewById only returns View subtypes, so TitleBarActivity must extend View for bind to
   * compile and fill this field.
   */
  @NonNull
  public final TitleBarActivity appBarLayout;

  @NonNull
  public final CardView childMode;

  @NonNull
  public final CardView cvKidModeSetting;

  /**
   * A SwitchMaterial from the Material Components library. bind only finds it, and this class sets
   * no listener or checked state.
   */
  @NonNull
  public final SwitchMaterial figureUnlock;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ConstraintLayout layoutFigureUnlock;

  @NonNull
  public final LinearLayout llKidModeSetting;

  @NonNull
  public final ConstraintLayout rlChangePassword;

  @NonNull
  public final SwitchMaterial swKidMode;

  @NonNull
  public final TextView textView6;

  /**
   * Private, so instances come only from bind with all eleven views resolved.
   */
  private ActivityKidModeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarActivity appBarLayout, @NonNull CardView childMode,
      @NonNull CardView cvKidModeSetting, @NonNull SwitchMaterial figureUnlock,
      @NonNull ImageView imageView6, @NonNull ImageView imageView9,
      @NonNull ConstraintLayout layoutFigureUnlock, @NonNull LinearLayout llKidModeSetting,
      @NonNull ConstraintLayout rlChangePassword, @NonNull SwitchMaterial swKidMode,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.childMode = childMode;
    this.cvKidModeSetting = cvKidModeSetting;
    this.figureUnlock = figureUnlock;
    this.imageView6 = imageView6;
    this.imageView9 = imageView9;
    this.layoutFigureUnlock = layoutFigureUnlock;
    this.llKidModeSetting = llKidModeSetting;
    this.rlChangePassword = rlChangePassword;
    this.swKidMode = swKidMode;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKidModeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKidModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; addView attaches afterwards, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_kid_mode_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKidModeSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the id that was not found.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // Each assignment casts to the field type, so a view of the wrong class under an id throws
      // ClassCastException rather than the missing-id exception.
      TitleBarActivity appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.child_mode;
      CardView childMode = rootView.findViewById(id);
      if (childMode == null) {
        break missingId;
      }

      id = R.id.cvKidModeSetting;
      CardView cvKidModeSetting = rootView.findViewById(id);
      if (cvKidModeSetting == null) {
        break missingId;
      }

      id = R.id.figureUnlock;
      SwitchMaterial figureUnlock = rootView.findViewById(id);
      if (figureUnlock == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = rootView.findViewById(id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.layoutFigureUnlock;
      ConstraintLayout layoutFigureUnlock = rootView.findViewById(id);
      if (layoutFigureUnlock == null) {
        break missingId;
      }

      id = R.id.llKidModeSetting;
      LinearLayout llKidModeSetting = rootView.findViewById(id);
      if (llKidModeSetting == null) {
        break missingId;
      }

      id = R.id.rlChangePassword;
      ConstraintLayout rlChangePassword = rootView.findViewById(id);
      if (rlChangePassword == null) {
        break missingId;
      }

      id = R.id.swKidMode;
      SwitchMaterial swKidMode = rootView.findViewById(id);
      if (swKidMode == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      // The root cast happens last, after all eleven lookups, so a root of another class throws
      // ClassCastException only when every id was found.
      return new ActivityKidModeSettingBinding((ConstraintLayout) rootView, appBarLayout, childMode,
          cvKidModeSetting, figureUnlock, imageView6, imageView9, layoutFigureUnlock,
          llKidModeSetting, rlChangePassword, swKidMode, textView6);
    }
    // For example, a layout with every id up to rlChangePassword but no swKidMode reports
    // swKidMode, and textView6 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
