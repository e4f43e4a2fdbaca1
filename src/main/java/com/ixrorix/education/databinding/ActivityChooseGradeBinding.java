/*
 * Gives typed access to the grade selection screen's sixteen views under a ConstraintLayout root:
 * eight radio buttons, three radio groups, four numbered text views and an OK text view. Inflation
 * always goes through bind, which checks each id once in a fixed order, so a returned binding
 * never holds a null reference. The binding only stores references; it sets no listeners and reads
 * no checked state, so selection handling belongs to whoever holds the binding.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityChooseGradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Button and group fields are independent references; which buttons belong to which RadioGroup
   * is decided by the view hierarchy, not by this class.
   */
  @NonNull
  public final RadioButton rbPrimary1;

  @NonNull
  public final RadioButton rbPrimary2;

  @NonNull
  public final RadioButton rbPrimary3;

  @NonNull
  public final RadioButton rbPrimary4;

  @NonNull
  public final RadioButton rbPrimary5;

  @NonNull
  public final RadioButton rbPrimary6;

  @NonNull
  public final RadioButton rbVolumeOne;

  @NonNull
  public final RadioButton rbVolumeTwo;

  /**
   * A RadioGroup enforces single selection only among the RadioButtons that are its direct
   * children, so getCheckedRadioButtonId() on one group says nothing about buttons held in the
   * other groups.
   */
  @NonNull
  public final RadioGroup rgPrimary1;

  @NonNull
  public final RadioGroup rgPrimary2;

  @NonNull
  public final RadioGroup rgVolume;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView tvOk;

  /**
   * Parameters are positional and share types in runs of eight, three and five, so swapping two of
   * the same type still compiles; the call in bind must list them in exactly this order.
   */
  private ActivityChooseGradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbPrimary1, @NonNull RadioButton rbPrimary2,
      @NonNull RadioButton rbPrimary3, @NonNull RadioButton rbPrimary4,
      @NonNull RadioButton rbPrimary5, @NonNull RadioButton rbPrimary6,
      @NonNull RadioButton rbVolumeOne, @NonNull RadioButton rbVolumeTwo,
      @NonNull RadioGroup rgPrimary1, @NonNull RadioGroup rgPrimary2, @NonNull RadioGroup rgVolume,
      @NonNull TextView textView17, @NonNull TextView textView18, @NonNull TextView textView19,
      @NonNull TextView textView20, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.rbPrimary1 = rbPrimary1;
    this.rbPrimary2 = rbPrimary2;
    this.rbPrimary3 = rbPrimary3;
    this.rbPrimary4 = rbPrimary4;
    this.rbPrimary5 = rbPrimary5;
    this.rbPrimary6 = rbPrimary6;
    this.rbVolumeOne = rbVolumeOne;
    this.rbVolumeTwo = rbVolumeTwo;
    this.rgPrimary1 = rgPrimary1;
    this.rgPrimary2 = rgPrimary2;
    this.rgVolume = rgVolume;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachToRoot
    // stays false so the flag below alone decides whether the root is added.
    View root = inflater.inflate(R.layout.activity_choose_grade, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseGradeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to report its resource name.
    int id;
    missingId: {
      // Buttons are looked up before groups and text views, so when several ids are absent the
      // message names the earliest in this sequence. For example, with rbPrimary4 and tvOk both
      // missing it reports rbPrimary4.
      id = R.id.rbPrimary1;
      RadioButton rbPrimary1 = rootView.findViewById(id);
      if (rbPrimary1 == null) {
        break missingId;
      }

      id = R.id.rbPrimary2;
      RadioButton rbPrimary2 = rootView.findViewById(id);
      if (rbPrimary2 == null) {
        break missingId;
      }

      id = R.id.rbPrimary3;
      RadioButton rbPrimary3 = rootView.findViewById(id);
      if (rbPrimary3 == null) {
        break missingId;
      }

      id = R.id.rbPrimary4;
      RadioButton rbPrimary4 = rootView.findViewById(id);
      if (rbPrimary4 == null) {
        break missingId;
      }

      id = R.id.rbPrimary5;
      RadioButton rbPrimary5 = rootView.findViewById(id);
      if (rbPrimary5 == null) {
        break missingId;
      }

      id = R.id.rbPrimary6;
      RadioButton rbPrimary6 = rootView.findViewById(id);
      if (rbPrimary6 == null) {
        break missingId;
      }

      id = R.id.rbVolumeOne;
      RadioButton rbVolumeOne = rootView.findViewById(id);
      if (rbVolumeOne == null) {
        break missingId;
      }

      id = R.id.rbVolumeTwo;
      RadioButton rbVolumeTwo = rootView.findViewById(id);
      if (rbVolumeTwo == null) {
        break missingId;
      }

      // findViewById searches the whole subtree from the root, so a button nested inside a group
      // is found just as well as a top-level view.
      id = R.id.rgPrimary1;
      RadioGroup rgPrimary1 = rootView.findViewById(id);
      if (rgPrimary1 == null) {
        break missingId;
      }

      id = R.id.rgPrimary2;
      RadioGroup rgPrimary2 = rootView.findViewById(id);
      if (rgPrimary2 == null) {
        break missingId;
      }

      id = R.id.rgVolume;
      RadioGroup rgVolume = rootView.findViewById(id);
      if (rgVolume == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = rootView.findViewById(id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = rootView.findViewById(id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = rootView.findViewById(id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = rootView.findViewById(id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // This cast runs only after all sixteen lookups succeed, and it throws a ClassCastException
      // if the view passed to bind is not a ConstraintLayout.
      return new ActivityChooseGradeBinding((ConstraintLayout) rootView, rbPrimary1, rbPrimary2,
          rbPrimary3, rbPrimary4, rbPrimary5, rbPrimary6, rbVolumeOne, rbVolumeTwo, rgPrimary1,
          rgPrimary2, rgVolume, textView17, textView18, textView19, textView20, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
