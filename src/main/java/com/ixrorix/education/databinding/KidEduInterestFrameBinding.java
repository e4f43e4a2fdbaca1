/*
 * Holds typed references to the views of the kid_edu_interest_frame layout. inflate builds the
 * tree and calls bind, and bind resolves each id under the root in field order before passing the
 * results to the private constructor. The tree mixes a classic ViewPager, homeTopRecom, with a
 * ViewPager2, artsVp, each with a LinearLayout indicator, alongside a RecyclerView and a
 * ScrollView. Callers must use the adapter API that matches each pager type.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.ixrorix.education.R;

/**
 * 兴趣模块首页
 */
public final class KidEduInterestFrameBinding implements ViewBinding {
  /**
   * Root view received by bind; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView articlelist;

  @NonNull
  public final ViewPager2 artsVp;

  @NonNull
  public final LinearLayout artsVpIndicator;

  @NonNull
  public final RelativeLayout chineseRecomContainer;

  @NonNull
  public final ConstraintLayout cl;

  /**
   * Typed as androidx ViewPager, not ViewPager2, so it takes a PagerAdapter rather than a
   * RecyclerView adapter.
   */
  @NonNull
  public final ViewPager homeTopRecom;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout topRecomContainer;

  @NonNull
  public final LinearLayout topRecomIndicator;

  /**
   * Private, so the only route to an instance is bind, after every view has been found.
   */
  private KidEduInterestFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView articlelist, @NonNull ViewPager2 artsVp,
      @NonNull LinearLayout artsVpIndicator, @NonNull RelativeLayout chineseRecomContainer,
      @NonNull ConstraintLayout cl, @NonNull ViewPager homeTopRecom, @NonNull ImageView imageView22,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout topRecomContainer,
      @NonNull LinearLayout topRecomIndicator) {
    this.rootView = rootView;
    this.articlelist = articlelist;
    this.artsVp = artsVp;
    this.artsVpIndicator = artsVpIndicator;
    this.chineseRecomContainer = chineseRecomContainer;
    this.cl = cl;
    this.homeTopRecom = homeTopRecom;
    this.imageView22 = imageView22;
    this.scrollView = scrollView;
    this.topRecomContainer = topRecomContainer;
    this.topRecomIndicator = topRecomIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidEduInterestFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KidEduInterestFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only contributes layout params; addView below attaches
    // when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.kid_edu_interest_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidEduInterestFrameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks out with id set to the missing view's id; the constructor call at
    // the end of the block is the only exit that returns.
    missingId: {
      // The first absent id in this order, from articlelist through top_recom_indicator, is the
      // one reported; ids after it are not checked.
      id = R.id.articlelist;
      RecyclerView articlelist = rootView.findViewById(id);
      if (articlelist == null) {
        break missingId;
      }

      id = R.id.arts_vp;
      ViewPager2 artsVp = rootView.findViewById(id);
      if (artsVp == null) {
        break missingId;
      }

      id = R.id.arts_vp_indicator;
      LinearLayout artsVpIndicator = rootView.findViewById(id);
      if (artsVpIndicator == null) {
        break missingId;
      }

      id = R.id.chinese_recom_container;
      RelativeLayout chineseRecomContainer = rootView.findViewById(id);
      if (chineseRecomContainer == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = rootView.findViewById(id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.home_top_recom;
      ViewPager homeTopRecom = rootView.findViewById(id);
      if (homeTopRecom == null) {
        break missingId;
      }

      id = R.id.imageView22;
      ImageView imageView22 = rootView.findViewById(id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_recom_container;
      ConstraintLayout topRecomContainer = rootView.findViewById(id);
      if (topRecomContainer == null) {
        break missingId;
      }

      id = R.id.top_recom_indicator;
      LinearLayout topRecomIndicator = rootView.findViewById(id);
      if (topRecomIndicator == null) {
        break missingId;
      }

      // Casting the root means this layout's root must be a ConstraintLayout; otherwise
      // ClassCastException is thrown instead of the missing-id error.
      return new KidEduInterestFrameBinding((ConstraintLayout) rootView, articlelist, artsVp,
          artsVpIndicator, chineseRecomContainer, cl, homeTopRecom, imageView22, scrollView,
          topRecomContainer, topRecomIndicator);
    }
    // Turns the failing id into its resource name for the message, so a missing home_top_recom is
    // reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
