/*
 * Gives typed access to the two SwitchCompat views of the mindmap_style_dialog_setting layout,
 * whose root is a LinearLayout. bind looks up switch1 and then switch2 and builds the binding only
 * when both exist; otherwise it throws, naming the first absent one.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;

public final class MindmapStyleDialogSettingBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final SwitchCompat switch2;

  private MindmapStyleDialogSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switch1, @NonNull SwitchCompat switch2) {
    this.rootView = rootView;
    this.switch1 = switch1;
    this.switch2 = switch2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MindmapStyleDialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MindmapStyleDialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mindmap_style_dialog_setting, parent, false);
    // Callers passing attachToParent as true must also pass a non-null parent, since the parent is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MindmapStyleDialogSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.switch1;
      SwitchCompat switch1 = rootView.findViewById(id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.switch2;
      SwitchCompat switch2 = rootView.findViewById(id);
      if (switch2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this binding fits only a tree whose top view is a
      // LinearLayout. Any other root throws a ClassCastException here, after both switches have
      // been found.
      return new MindmapStyleDialogSettingBinding((LinearLayout) rootView, switch1, switch2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
