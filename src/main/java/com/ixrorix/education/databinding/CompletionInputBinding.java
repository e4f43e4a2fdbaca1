/*
 * Binds the completion_input layout, a LinearLayout root holding a Button exposed as btnFillBlank
 * and an EditText exposed as etAnswer. Both inflate overloads end in bind, which resolves the two
 * ids in order and throws a NullPointerException naming the first one that is absent.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class CompletionInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFillBlank;

  @NonNull
  public final EditText etAnswer;

  private CompletionInputBinding(@NonNull LinearLayout rootView, @NonNull Button btnFillBlank,
      @NonNull EditText etAnswer) {
    this.rootView = rootView;
    this.btnFillBlank = btnFillBlank;
    this.etAnswer = etAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompletionInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompletionInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attaching off and then added by hand, so bind gets the
    // LinearLayout root. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.completion_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompletionInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_fill_blank;
      Button btnFillBlank = (Button) rootView.findViewById(id);
      if (btnFillBlank == null) {
        break missingId;
      }

      // If btn_fill_blank was found but et_answer is absent, id holds et_answer at the break, so
      // the message names et_answer.
      id = R.id.et_answer;
      EditText etAnswer = (EditText) rootView.findViewById(id);
      if (etAnswer == null) {
        break missingId;
      }

      return new CompletionInputBinding((LinearLayout) rootView, btnFillBlank, etAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
