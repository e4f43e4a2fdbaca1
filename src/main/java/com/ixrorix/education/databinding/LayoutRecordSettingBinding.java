/*
 * Binds the record-setting layout: a LinearLayout with a RadioGroup read_follow and three radio
 * buttons read_close, read_pause and read_record. inflate creates the tree and calls bind, which
 * checks each of the four IDs in turn and throws on the first missing one. bind finds each button
 * anywhere under the root, so it does not depend on the buttons being children of the group.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class LayoutRecordSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton readClose;

  /**
   * The group is bound on its own; reading or changing its checked button is left to callers.
   */
  @NonNull
  public final RadioGroup readFollow;

  @NonNull
  public final RadioButton readPause;

  @NonNull
  public final RadioButton readRecord;

  private LayoutRecordSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton readClose, @NonNull RadioGroup readFollow,
      @NonNull RadioButton readPause, @NonNull RadioButton readRecord) {
    this.rootView = rootView;
    this.readClose = readClose;
    this.readFollow = readFollow;
    this.readPause = readPause;
    this.readRecord = readRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_record_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecordSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order close, follow, pause, record, which is also the order in which a
      // missing view is reported.
      id = R.id.read_close;
      RadioButton readClose = rootView.findViewById(id);
      if (readClose == null) {
        break missingId;
      }

      id = R.id.read_follow;
      RadioGroup readFollow = rootView.findViewById(id);
      if (readFollow == null) {
        break missingId;
      }

      id = R.id.read_pause;
      RadioButton readPause = rootView.findViewById(id);
      if (readPause == null) {
        break missingId;
      }

      id = R.id.read_record;
      RadioButton readRecord = rootView.findViewById(id);
      if (readRecord == null) {
        break missingId;
      }

      return new LayoutRecordSettingBinding((LinearLayout) rootView, readClose, readFollow,
          readPause, readRecord);
    }
    // id still holds the ID whose lookup returned null, so the exception message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
