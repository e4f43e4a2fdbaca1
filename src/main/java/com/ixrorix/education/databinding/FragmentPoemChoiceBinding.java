/*
 * Wraps the fragment_poem_choice layout, whose root is a PoemSelectLayout holding a TextView and
 * an ImageView; the binding exposes both as final fields. inflate builds the tree and calls bind,
 * which finds both children by id and throws with the missing id's resource name if either is
 * absent.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.fragment.exam.view.PoemSelectLayout;

public final class FragmentPoemChoiceBinding implements ViewBinding {
  @NonNull
  private final PoemSelectLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final ImageView ivCheck;

  private FragmentPoemChoiceBinding(@NonNull PoemSelectLayout rootView,
      @NonNull TextView btnContinue, @NonNull ImageView ivCheck) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public PoemSelectLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoemChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoemChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the PoemSelectLayout that bind casts; if attachment is
    // requested, it follows below.
    View root = inflater.inflate(R.layout.fragment_poem_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoemChoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // btnContinue is checked before ivCheck, so if both are missing, only btnContinue is named in
    // the exception.
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      // The root is cast to PoemSelectLayout, so a layout whose top element is another type fails
      // here with ClassCastException.
      return new FragmentPoemChoiceBinding((PoemSelectLayout) rootView, btnContinue, ivCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
