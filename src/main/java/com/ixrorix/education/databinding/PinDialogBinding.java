/*
 * Holds typed references to the views of the pin_dialog layout, so callers can reach them without
 * repeated lookups. There are two ways to get a binding: inflate builds the layout and hands its
 * new root to bind, or bind can be called directly on a root that is already inflated. bind
 * resolves eleven child views by ID and builds the object only once all of them are found, so
 * every public field is non-null after construction. All fields are final and set once, and
 * getRoot returns the top ConstraintLayout that callers attach or show.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.lock.PinEditText;

public final class PinDialogBinding implements ViewBinding {
  /**
   * This is the top view of the inflated layout. It is kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPassword;

  @NonNull
  public final PinEditText etPin;

  @NonNull
  public final ImageView ivFingerprint;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView pinInputTv1;

  @NonNull
  public final TextView pinInputTv2;

  @NonNull
  public final TextView pinInputTv3;

  @NonNull
  public final TextView pinInputTv4;

  @NonNull
  public final TextView tvChangeState;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView unlockInform;

  private PinDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPassword, @NonNull PinEditText etPin,
      @NonNull ImageView ivFingerprint, @NonNull LinearLayout linearLayout2,
      @NonNull TextView pinInputTv1, @NonNull TextView pinInputTv2, @NonNull TextView pinInputTv3,
      @NonNull TextView pinInputTv4, @NonNull TextView tvChangeState, @NonNull TextView tvHint,
      @NonNull TextView unlockInform) {
    this.rootView = rootView;
    this.clPassword = clPassword;
    this.etPin = etPin;
    this.ivFingerprint = ivFingerprint;
    this.linearLayout2 = linearLayout2;
    this.pinInputTv1 = pinInputTv1;
    this.pinInputTv2 = pinInputTv2;
    this.pinInputTv3 = pinInputTv3;
    this.pinInputTv4 = pinInputTv4;
    this.tvChangeState = tvChangeState;
    this.tvHint = tvHint;
    this.unlockInform = unlockInform;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut passes no parent, so the root gets no layout params from a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. A given parent still supplies layout params. Attaching is done by hand below, so
    // passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.pin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID looked up last. When a lookup returns null, the break leaves id
    // naming that view for the message below. Lookups run in field order, and the first missing
    // view stops the search.
    missingId: {
      id = R.id.clPassword;
      ConstraintLayout clPassword = rootView.findViewById(id);
      if (clPassword == null) {
        break missingId;
      }

      id = R.id.etPin;
      PinEditText etPin = rootView.findViewById(id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.ivFingerprint;
      ImageView ivFingerprint = rootView.findViewById(id);
      if (ivFingerprint == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.pin_input_tv_1;
      TextView pinInputTv1 = rootView.findViewById(id);
      if (pinInputTv1 == null) {
        break missingId;
      }

      id = R.id.pin_input_tv_2;
      TextView pinInputTv2 = rootView.findViewById(id);
      if (pinInputTv2 == null) {
        break missingId;
      }

      id = R.id.pin_input_tv_3;
      TextView pinInputTv3 = rootView.findViewById(id);
      if (pinInputTv3 == null) {
        break missingId;
      }

      id = R.id.pin_input_tv_4;
      TextView pinInputTv4 = rootView.findViewById(id);
      if (pinInputTv4 == null) {
        break missingId;
      }

      id = R.id.tvChangeState;
      TextView tvChangeState = rootView.findViewById(id);
      if (tvChangeState == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.unlockInform;
      TextView unlockInform = rootView.findViewById(id);
      if (unlockInform == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new PinDialogBinding((ConstraintLayout) rootView, clPassword, etPin, ivFingerprint,
          linearLayout2, pinInputTv1, pinInputTv2, pinInputTv3, pinInputTv4, tvChangeState, tvHint,
          unlockInform);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into its full
    // resource name, so a missing tvHint gives a message ending in its package-qualified id/tvHint
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
