/*
 * Binds the fragment_add_text_review_wrong layout, a LinearLayout root holding a Material text
 * input field and a TextView. Either inflate path leads to bind, which checks both children in
 * declaration order and fails with a NullPointerException naming the first id it cannot resolve.
 * Callers get the root through getRoot and reach the two children through the public final fields.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.ixrorix.education.R;

public final class FragmentAddTextReviewWrongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editTextReviewWrong;

  @NonNull
  public final TextView updateReviewWrong;

  private FragmentAddTextReviewWrongBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editTextReviewWrong, @NonNull TextView updateReviewWrong) {
    this.rootView = rootView;
    this.editTextReviewWrong = editTextReviewWrong;
    this.updateReviewWrong = updateReviewWrong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTextReviewWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTextReviewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the LinearLayout, not the parent, is returned.
    // Attaching later with addView requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_text_review_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTextReviewWrongBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.editTextReviewWrong;
      // The id must resolve to a TextInputEditText or a subclass of it. Otherwise the assignment
      // throws ClassCastException instead of reaching the null check.
      TextInputEditText editTextReviewWrong = rootView.findViewById(id);
      if (editTextReviewWrong == null) {
        break missingId;
      }

      id = R.id.updateReviewWrong;
      TextView updateReviewWrong = rootView.findViewById(id);
      if (updateReviewWrong == null) {
        break missingId;
      }

      // The root view must be the LinearLayout from this layout, because the cast is unchecked
      // until runtime.
      return new FragmentAddTextReviewWrongBinding((LinearLayout) rootView, editTextReviewWrong,
          updateReviewWrong);
    }
    // id names whichever of the two lookups broke out of the block. For instance, a missing
    // updateReviewWrong reports that id even though editTextReviewWrong resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
