/*
 * Holds the ConstraintLayout root and five descendants, four TextViews and an ImageView, as public
 * final fields. inflate creates the tree and hands it to bind. bind finds each id once and throws
 * naming the first id it cannot find, so every field of a returned binding is non-null.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentDetailTestPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView doAll;

  @NonNull
  public final TextView doOne;

  @NonNull
  public final ImageView imageView47;

  @NonNull
  public final TextView testPagerName;

  @NonNull
  public final TextView tvLastScore;

  /**
   * Four parameters share the TextView type, so bind's positional call must keep field order;
   * otherwise views would be swapped without a compile error.
   */
  private FragmentDetailTestPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView doAll, @NonNull TextView doOne, @NonNull ImageView imageView47,
      @NonNull TextView testPagerName, @NonNull TextView tvLastScore) {
    this.rootView = rootView;
    this.doAll = doAll;
    this.doOne = doOne;
    this.imageView47 = imageView47;
    this.testPagerName = testPagerName;
    this.tvLastScore = tvLastScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailTestPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailTestPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_detail_test_pager, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailTestPagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If doAll, doOne and imageView47 are found but testPagerName is not, id equals
    // R.id.testPagerName at the break and tvLastScore is never searched.
    missingId: {
      id = R.id.doAll;
      TextView doAll = rootView.findViewById(id);
      if (doAll == null) {
        break missingId;
      }

      id = R.id.doOne;
      TextView doOne = rootView.findViewById(id);
      if (doOne == null) {
        break missingId;
      }

      id = R.id.imageView47;
      ImageView imageView47 = rootView.findViewById(id);
      if (imageView47 == null) {
        break missingId;
      }

      id = R.id.testPagerName;
      TextView testPagerName = rootView.findViewById(id);
      if (testPagerName == null) {
        break missingId;
      }

      id = R.id.tvLastScore;
      TextView tvLastScore = rootView.findViewById(id);
      if (tvLastScore == null) {
        break missingId;
      }

      return new FragmentDetailTestPagerBinding((ConstraintLayout) rootView, doAll, doOne,
          imageView47, testPagerName, tvLastScore);
    }
    // getResourceName gives the full package:type/entry name, and itself throws
    // Resources.NotFoundException for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
