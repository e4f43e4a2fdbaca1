/*
 * Binds the fragment_select_tag layout under a ConstraintLayout root: an included view, wrapped in
 * a nested TagReviewWrongBinding, and a TextView. inflate creates the tree and calls bind. bind
 * checks both ids in order and throws with the name of the first one missing, so a returned
 * binding has both fields non-null.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentSelectTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TagReviewWrongBinding tagReviewWrong;

  @NonNull
  public final TextView updateReviewWrong;

  private FragmentSelectTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagReviewWrongBinding tagReviewWrong, @NonNull TextView updateReviewWrong) {
    this.rootView = rootView;
    this.tagReviewWrong = tagReviewWrong;
    this.updateReviewWrong = updateReviewWrong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation through addView, so bind gets the inflated root and not
    // the parent. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_select_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectTagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tagReviewWrong;
      // Taken as a plain View and passed whole to TagReviewWrongBinding.bind, which is called
      // before updateReviewWrong is looked up.
      View tagReviewWrong = rootView.findViewById(id);
      if (tagReviewWrong == null) {
        break missingId;
      }
      TagReviewWrongBinding binding_tagReviewWrong = TagReviewWrongBinding.bind(tagReviewWrong);

      id = R.id.updateReviewWrong;
      TextView updateReviewWrong = (TextView) rootView.findViewById(id);
      if (updateReviewWrong == null) {
        break missingId;
      }

      return new FragmentSelectTagBinding((ConstraintLayout) rootView, binding_tagReviewWrong,
          updateReviewWrong);
    }
    // id holds tagReviewWrong or updateReviewWrong, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
