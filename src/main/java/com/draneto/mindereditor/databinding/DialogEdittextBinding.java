/*
 * Binds the dialog_edittext layout: a LinearLayout root holding btnCancel, btnOk, etContent,
 * tvTitle and tvWrongHint. inflate builds the tree and hands the root to bind. bind finds each
 * child by id and constructs the binding only when all five exist; otherwise it throws with the
 * name of the first one missing.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;

public final class DialogEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWrongHint;

  private DialogEdittextBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull EditText etContent, @NonNull TextView tvTitle,
      @NonNull TextView tvWrongHint) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etContent = etContent;
    this.tvTitle = tvTitle;
    this.tvWrongHint = tvWrongHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching is left to addView so that bind gets the
    // layout root, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, btnCancel first and tvWrongHint last. Example: if etContent and
   * tvWrongHint are both missing, id is R.id.etContent when the block is left, and only that name
   * appears in the exception.
   */
  @NonNull
  public static DialogEdittextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.etContent;
      // btnCancel and btnOk are TextView, but this id must resolve to an EditText, or the
      // assignment throws ClassCastException.
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWrongHint;
      TextView tvWrongHint = rootView.findViewById(id);
      if (tvWrongHint == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching getRoot's type; a layout with another root
      // class fails here after every child was found.
      return new DialogEdittextBinding((LinearLayout) rootView, btnCancel, btnOk, etContent,
          tvTitle, tvWrongHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
