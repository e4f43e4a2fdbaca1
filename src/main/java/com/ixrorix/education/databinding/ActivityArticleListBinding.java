/*
 * Gives typed access to the activity_article_list layout under a ConstraintLayout root: an
 * included title bar, a Guideline, an ImageView, layouts, text views, a ProgressBar, a TabLayout
 * and a ViewPager2. inflate builds the tree and hands its root to bind. bind looks up all eleven
 * views by id in field order and binds the included title bar through LayoutTitlebarBackBtnBinding
 * as soon as it is found. The first missing id ends bind with an exception naming it, so any
 * instance has every field set.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

public final class ActivityArticleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the view with id backBtn; bind wraps that view with
   * LayoutTitlebarBackBtnBinding.bind.
   */
  @NonNull
  public final LayoutTitlebarBackBtnBinding backBtn;

  @NonNull
  public final ConstraintLayout clTitleBar;

  /**
   * Guideline with id guideline5. ConstraintLayout uses such helpers for positioning only, and
   * they draw nothing.
   */
  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final LinearLayout llChapter;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ProgressBar pBLoading;

  @NonNull
  public final TabLayout tabLayout2;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityArticleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTitlebarBackBtnBinding backBtn, @NonNull ConstraintLayout clTitleBar,
      @NonNull Guideline guideline5, @NonNull ImageView imageView21,
      @NonNull LinearLayout llChapter, @NonNull LinearLayout llLoading,
      @NonNull ProgressBar pBLoading, @NonNull TabLayout tabLayout2, @NonNull TextView tvChapter,
      @NonNull TextView tvLoading, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.clTitleBar = clTitleBar;
    this.guideline5 = guideline5;
    this.imageView21 = imageView21;
    this.llChapter = llChapter;
    this.llLoading = llLoading;
    this.pBLoading = pBLoading;
    this.tabLayout2 = tabLayout2;
    this.tvChapter = tvChapter;
    this.tvLoading = tvLoading;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout_ attributes produce no layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params. Attaching is done below, and a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_article_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the view being sought, and a break leaves it on the first miss. For example, with
    // clTitleBar present but guideline5 absent, the message names guideline5 and the later eight
    // views are never searched.
    missingId: {
      id = R.id.backBtn;
      View backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }
      // Binding the included title bar right after its lookup means any failure inside
      // LayoutTitlebarBackBtnBinding.bind is raised before clTitleBar is searched.
      LayoutTitlebarBackBtnBinding binding_backBtn = LayoutTitlebarBackBtnBinding.bind(backBtn);

      id = R.id.clTitleBar;
      ConstraintLayout clTitleBar = rootView.findViewById(id);
      if (clTitleBar == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = rootView.findViewById(id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = rootView.findViewById(id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.llChapter;
      LinearLayout llChapter = rootView.findViewById(id);
      if (llChapter == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.pBLoading;
      ProgressBar pBLoading = rootView.findViewById(id);
      if (pBLoading == null) {
        break missingId;
      }

      id = R.id.tabLayout2;
      TabLayout tabLayout2 = rootView.findViewById(id);
      if (tabLayout2 == null) {
        break missingId;
      }

      id = R.id.tvChapter;
      TextView tvChapter = rootView.findViewById(id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Several share a type, such as the
      // two LinearLayouts and the two TextViews, so a swap would still compile.
      return new ActivityArticleListBinding((ConstraintLayout) rootView, binding_backBtn,
          clTitleBar, guideline5, imageView21, llChapter, llLoading, pBLoading, tabLayout2,
          tvChapter, tvLoading, viewPager);
    }
    // getResourceName gives the id's package:type/entry name, for instance ending in
    // id/guideline5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
