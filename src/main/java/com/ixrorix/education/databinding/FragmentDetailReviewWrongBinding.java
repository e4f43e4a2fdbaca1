/*
 * Binds one ConstraintLayout-rooted layout and three of its descendants, a ViewPager2, a TabLayout
 * and a TextView, to public final fields. The inflate overloads create the view tree and pass it
 * to bind, whose lookups must all succeed before the private constructor runs.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

public final class FragmentDetailReviewWrongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 editWrongPager;

  @NonNull
  public final TabLayout editWrongtab;

  @NonNull
  public final TextView updateReviewWrong;

  private FragmentDetailReviewWrongBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 editWrongPager, @NonNull TabLayout editWrongtab,
      @NonNull TextView updateReviewWrong) {
    this.rootView = rootView;
    this.editWrongPager = editWrongPager;
    this.editWrongtab = editWrongtab;
    this.updateReviewWrong = updateReviewWrong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailReviewWrongBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no container is touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailReviewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand below so bind
    // receives the layout's root.
    View root = inflater.inflate(R.layout.fragment_detail_review_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailReviewWrongBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go in field order and stop at the first null. Because id is reassigned before each
    // one, a missing editWrongtab leaves id at R.id.editWrongtab, and updateReviewWrong is not
    // looked up.
    missingId: {
      id = R.id.editWrongPager;
      ViewPager2 editWrongPager = rootView.findViewById(id);
      if (editWrongPager == null) {
        break missingId;
      }

      id = R.id.editWrongtab;
      TabLayout editWrongtab = rootView.findViewById(id);
      if (editWrongtab == null) {
        break missingId;
      }

      id = R.id.updateReviewWrong;
      TextView updateReviewWrong = rootView.findViewById(id);
      if (updateReviewWrong == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a ConstraintLayout, even though all three
      // lookups succeeded.
      return new FragmentDetailReviewWrongBinding((ConstraintLayout) rootView, editWrongPager,
          editWrongtab, updateReviewWrong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
