/*
 * Binds the activity_getonlinepic layout, whose root is a ConstraintLayout, to three required
 * children: a RecyclerView, a TitleBarActivity view and a TextView. Views are created by inflate
 * and resolved by bind, which fails fast with a NullPointerException naming the first id it cannot
 * find.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;

public final class ActivityGetonlinepicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvSelectPic;

  /**
   * Typed as the TitleBarActivity class from this app's activity package. The lookup in bind casts
   * to it, so the layout element with this id must be of that type.
   */
  @NonNull
  public final TitleBarActivity titleBarActivity2;

  @NonNull
  public final TextView tvUploadImg;

  private ActivityGetonlinepicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvSelectPic, @NonNull TitleBarActivity titleBarActivity2,
      @NonNull TextView tvUploadImg) {
    this.rootView = rootView;
    this.rcvSelectPic = rcvSelectPic;
    this.titleBarActivity2 = titleBarActivity2;
    this.tvUploadImg = tvUploadImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetonlinepicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetonlinepicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here. Attachment is a separate step, so the
    // binding still wraps the layout root.
    View root = inflater.inflate(R.layout.activity_getonlinepic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetonlinepicBinding bind(@NonNull View rootView) {
    int id;
    // If every lookup succeeds, the return exits the method and the code after the block never
    // runs; any null jumps straight past the return.
    missingId: {
      id = R.id.rcvSelectPic;
      RecyclerView rcvSelectPic = (RecyclerView) rootView.findViewById(id);
      if (rcvSelectPic == null) {
        break missingId;
      }

      id = R.id.titleBarActivity2;
      TitleBarActivity titleBarActivity2 = (TitleBarActivity) rootView.findViewById(id);
      if (titleBarActivity2 == null) {
        break missingId;
      }

      id = R.id.tvUploadImg;
      TextView tvUploadImg = (TextView) rootView.findViewById(id);
      if (tvUploadImg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityGetonlinepicBinding((ConstraintLayout) rootView, rcvSelectPic,
          titleBarActivity2, tvUploadImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
