/*
 * Gives typed access to the views of the activity_setting layout. bind looks up six required
 * children under the root LinearLayout: a row with an image and text, two Switch toggles and a
 * SeekBar. It stops at the first one missing and throws with that view's resource name. Otherwise
 * it builds an object whose fields are fixed for its lifetime.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 改变方向
   */
  @NonNull
  public final RelativeLayout changeOri;

  @NonNull
  public final ImageView oriPic;

  @NonNull
  public final TextView oriText;

  @NonNull
  public final Switch showCn;

  @NonNull
  public final Switch showRect;

  @NonNull
  public final SeekBar speed;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout changeOri, @NonNull ImageView oriPic, @NonNull TextView oriText,
      @NonNull Switch showCn, @NonNull Switch showRect, @NonNull SeekBar speed) {
    this.rootView = rootView;
    this.changeOri = changeOri;
    this.oriPic = oriPic;
    this.oriText = oriText;
    this.showCn = showCn;
    this.showRect = showRect;
    this.speed = speed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. When attachToParent is true it is added
    // afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the ID that was not found. Lookups
    // run from change_ori to speed, and only the first gap is reported.
    missingId: {
      id = R.id.change_ori;
      RelativeLayout changeOri = rootView.findViewById(id);
      if (changeOri == null) {
        break missingId;
      }

      id = R.id.ori_pic;
      ImageView oriPic = rootView.findViewById(id);
      if (oriPic == null) {
        break missingId;
      }

      id = R.id.ori_text;
      TextView oriText = rootView.findViewById(id);
      if (oriText == null) {
        break missingId;
      }

      id = R.id.show_cn;
      // The view under show_cn must be an android.widget.Switch. A different widget class under
      // this ID makes the assignment throw ClassCastException.
      Switch showCn = rootView.findViewById(id);
      if (showCn == null) {
        break missingId;
      }

      id = R.id.show_rect;
      Switch showRect = rootView.findViewById(id);
      if (showRect == null) {
        break missingId;
      }

      // The SeekBar is only located here. Its range and value come from the layout or from
      // callers.
      id = R.id.speed;
      SeekBar speed = rootView.findViewById(id);
      if (speed == null) {
        break missingId;
      }

      // When all six views are found, the root is cast to LinearLayout, so the layout's top
      // element must have that type.
      return new ActivitySettingBinding((LinearLayout) rootView, changeOri, oriPic, oriText, showCn,
          showRect, speed);
    }
    // The numeric ID is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
