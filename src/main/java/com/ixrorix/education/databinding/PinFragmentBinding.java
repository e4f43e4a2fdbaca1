/*
 * Gives typed access to the pin_fragment layout: four EditText fields for the PIN digits and one
 * TextView, all under a ConstraintLayout root. inflate builds the view tree and passes its root to
 * bind. bind looks up each child by ID and throws if any is absent, so a constructed binding never
 * holds null fields. The same pin_input_tv ID names appear in PinDialogBinding, where they are
 * bound as TextView; here they are bound as EditText.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class PinFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText pinInputTv1;

  @NonNull
  public final EditText pinInputTv2;

  @NonNull
  public final EditText pinInputTv3;

  @NonNull
  public final EditText pinInputTv4;

  @NonNull
  public final TextView textViewForgotPin;

  private PinFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull EditText pinInputTv1,
      @NonNull EditText pinInputTv2, @NonNull EditText pinInputTv3, @NonNull EditText pinInputTv4,
      @NonNull TextView textViewForgotPin) {
    this.rootView = rootView;
    this.pinInputTv1 = pinInputTv1;
    this.pinInputTv2 = pinInputTv2;
    this.pinInputTv3 = pinInputTv3;
    this.pinInputTv4 = pinInputTv4;
    this.textViewForgotPin = textViewForgotPin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below when requested, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in order from pin_input_tv_1 to pin_input_tv_4, then textViewForgotPin. The first
    // null stops the search with id still set to that view's ID.
    missingId: {
      id = R.id.pin_input_tv_1;
      EditText pinInputTv1 = rootView.findViewById(id);
      if (pinInputTv1 == null) {
        break missingId;
      }

      id = R.id.pin_input_tv_2;
      EditText pinInputTv2 = rootView.findViewById(id);
      if (pinInputTv2 == null) {
        break missingId;
      }

      id = R.id.pin_input_tv_3;
      EditText pinInputTv3 = rootView.findViewById(id);
      if (pinInputTv3 == null) {
        break missingId;
      }

      id = R.id.pin_input_tv_4;
      EditText pinInputTv4 = rootView.findViewById(id);
      if (pinInputTv4 == null) {
        break missingId;
      }

      id = R.id.textViewForgotPin;
      TextView textViewForgotPin = rootView.findViewById(id);
      if (textViewForgotPin == null) {
        break missingId;
      }

      return new PinFragmentBinding((ConstraintLayout) rootView, pinInputTv1, pinInputTv2,
          pinInputTv3, pinInputTv4, textViewForgotPin);
    }
    // Builds the error text from the resource name of the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
