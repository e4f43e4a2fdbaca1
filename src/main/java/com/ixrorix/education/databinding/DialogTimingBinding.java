/*
 * Binds the dialog_timing layout: inflate builds the tree, bind looks up two buttons and three
 * text views in a fixed order, and the private constructor keeps them as final fields beside the
 * LinearLayout root. A missing id stops bind before any later lookup runs, so only the first gap
 * is reported.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class DialogTimingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookTiming;

  @NonNull
  public final Button cancelTiming;

  @NonNull
  public final Button confirmTiming;

  @NonNull
  public final TextView timepointWarning;

  @NonNull
  public final TextView unitTiming;

  private DialogTimingBinding(@NonNull LinearLayout rootView, @NonNull TextView bookTiming,
      @NonNull Button cancelTiming, @NonNull Button confirmTiming,
      @NonNull TextView timepointWarning, @NonNull TextView unitTiming) {
    this.rootView = rootView;
    this.bookTiming = bookTiming;
    this.cancelTiming = cancelTiming;
    this.confirmTiming = confirmTiming;
    this.timepointWarning = timepointWarning;
    this.unitTiming = unitTiming;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching so it picks up parent's layout
    // parameters; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run book_timing, cancel_timing, confirm_timing, timepoint_warning, unit_timing, with
    // id set before each one. If the first three are found and timepoint_warning is not, the break
    // leaves id at that view, and unit_timing is never checked.
    missingId: {
      id = R.id.book_timing;
      TextView bookTiming = (TextView) rootView.findViewById(id);
      if (bookTiming == null) {
        break missingId;
      }

      id = R.id.cancel_timing;
      // The casts assume each id sits on a view of the declared type; a mismatch throws
      // ClassCastException rather than the missing-view exception.
      Button cancelTiming = (Button) rootView.findViewById(id);
      if (cancelTiming == null) {
        break missingId;
      }

      id = R.id.confirm_timing;
      Button confirmTiming = (Button) rootView.findViewById(id);
      if (confirmTiming == null) {
        break missingId;
      }

      id = R.id.timepoint_warning;
      TextView timepointWarning = (TextView) rootView.findViewById(id);
      if (timepointWarning == null) {
        break missingId;
      }

      id = R.id.unit_timing;
      TextView unitTiming = (TextView) rootView.findViewById(id);
      if (unitTiming == null) {
        break missingId;
      }

      return new DialogTimingBinding((LinearLayout) rootView, bookTiming, cancelTiming,
          confirmTiming, timepointWarning, unitTiming);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
