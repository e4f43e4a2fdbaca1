/*
 * Binds the start page of the guide: a ConstraintLayout root with a ViewPager2, its
 * ConstraintLayout container and a LinearLayout indicator, two Guidelines, a top ConstraintLayout,
 * four ImageViews, another LinearLayout, a TextView and a plain View. bind checks thirteen ids in
 * a fixed order and uses the root itself as kidGuideStartLayout. It stops with a
 * NullPointerException naming the first id it cannot find. Both inflate overloads end in bind, and
 * the outer guide binding calls bind on the view it finds by kid_guide_start_layout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixrorix.education.R;

public final class ActivityKidGuideLayoutStartPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class with this id is accepted without a cast failure.
   */
  @NonNull
  public final View guideEmptyLine;

  /**
   * The element with guide_line_76 must be a Guideline; otherwise the assignment in bind throws
   * ClassCastException rather than reporting a missing id.
   */
  @NonNull
  public final Guideline guideLine76;

  @NonNull
  public final Guideline guideLineInner76;

  @NonNull
  public final ConstraintLayout guideStartTop;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout iv2;

  @NonNull
  public final ImageView kidGuideFirstBt;

  @NonNull
  public final ImageView kidGuideFistTitle;

  /**
   * The same object as getRoot(); bind assigns the root to it instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout kidGuideStartLayout;

  /**
   * bind only finds the pager; no adapter or page callback is set in this class.
   */
  @NonNull
  public final ViewPager2 kidGuideVp;

  @NonNull
  public final ConstraintLayout kidGuideVpContainer;

  @NonNull
  public final LinearLayout kidGuideVpIndicator;

  @NonNull
  public final TextView tv;

  /**
   * The type is ImageView, so the element with id tv2 must be an ImageView or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView tv2;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that no argument
   * is null.
   */
  private ActivityKidGuideLayoutStartPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View guideEmptyLine, @NonNull Guideline guideLine76,
      @NonNull Guideline guideLineInner76, @NonNull ConstraintLayout guideStartTop,
      @NonNull ImageView iv, @NonNull LinearLayout iv2, @NonNull ImageView kidGuideFirstBt,
      @NonNull ImageView kidGuideFistTitle, @NonNull ConstraintLayout kidGuideStartLayout,
      @NonNull ViewPager2 kidGuideVp, @NonNull ConstraintLayout kidGuideVpContainer,
      @NonNull LinearLayout kidGuideVpIndicator, @NonNull TextView tv, @NonNull ImageView tv2) {
    this.rootView = rootView;
    this.guideEmptyLine = guideEmptyLine;
    this.guideLine76 = guideLine76;
    this.guideLineInner76 = guideLineInner76;
    this.guideStartTop = guideStartTop;
    this.iv = iv;
    this.iv2 = iv2;
    this.kidGuideFirstBt = kidGuideFirstBt;
    this.kidGuideFistTitle = kidGuideFistTitle;
    this.kidGuideStartLayout = kidGuideStartLayout;
    this.kidGuideVp = kidGuideVp;
    this.kidGuideVpContainer = kidGuideVpContainer;
    this.kidGuideVpIndicator = kidGuideVpIndicator;
    this.tv = tv;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKidGuideLayoutStartPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKidGuideLayoutStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_kid_guide_layout_start_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKidGuideLayoutStartPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the id that was not found.
    int id;
    missingId: {
      View guideEmptyLine;
      id = R.id.guide_empty_line;
      // findViewById searches the root and its descendants, so each of these ids may sit at any
      // depth under the page root.
      guideEmptyLine = rootView.findViewById(id);
      if (guideEmptyLine == null) {
        break missingId;
      }

      Guideline guideLine76;
      id = R.id.guide_line_76;
      guideLine76 = rootView.findViewById(id);
      if (guideLine76 == null) {
        break missingId;
      }

      Guideline guideLineInner76;
      id = R.id.guide_line_inner_76;
      guideLineInner76 = rootView.findViewById(id);
      if (guideLineInner76 == null) {
        break missingId;
      }

      ConstraintLayout guideStartTop;
      id = R.id.guide_start_top;
      guideStartTop = rootView.findViewById(id);
      if (guideStartTop == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv2;
      LinearLayout iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.kid_guide_first_bt;
      ImageView kidGuideFirstBt = rootView.findViewById(id);
      if (kidGuideFirstBt == null) {
        break missingId;
      }

      id = R.id.kid_guide_fist_title;
      ImageView kidGuideFistTitle = rootView.findViewById(id);
      if (kidGuideFistTitle == null) {
        break missingId;
      }

      // Placed between lookups, so a root of another class fails with ClassCastException only
      // after the first eight ids have been found.
      ConstraintLayout kidGuideStartLayout = (ConstraintLayout) rootView;

      id = R.id.kid_guide_vp;
      // A ViewPager2 from the AndroidX library; the element with kid_guide_vp must be one.
      ViewPager2 kidGuideVp = rootView.findViewById(id);
      if (kidGuideVp == null) {
        break missingId;
      }

      id = R.id.kid_guide_vp_container;
      ConstraintLayout kidGuideVpContainer = rootView.findViewById(id);
      if (kidGuideVpContainer == null) {
        break missingId;
      }

      id = R.id.kid_guide_vp_indicator;
      LinearLayout kidGuideVpIndicator = rootView.findViewById(id);
      if (kidGuideVpIndicator == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv2;
      ImageView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      return new ActivityKidGuideLayoutStartPageBinding((ConstraintLayout) rootView, guideEmptyLine,
          guideLine76, guideLineInner76, guideStartTop, iv, iv2, kidGuideFirstBt, kidGuideFistTitle,
          kidGuideStartLayout, kidGuideVp, kidGuideVpContainer, kidGuideVpIndicator, tv, tv2);
    }
    // For example, if kid_guide_vp is missing, the eight earlier ids were found and the root cast
    // succeeded. The message names kid_guide_vp, and kid_guide_vp_container onward are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
