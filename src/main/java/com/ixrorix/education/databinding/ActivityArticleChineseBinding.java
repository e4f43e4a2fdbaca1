/*
 * Gives typed access to the activity_article_chinese layout: a TabLayout and a ViewPager2 under a
 * ConstraintLayout root, plus an included sub-layout wrapped in its own ToolBarBinding. bind finds
 * the views by id in order, then hands the included view to ToolBarBinding.bind. The first id not
 * found here ends bind with an exception naming it.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

public final class ActivityArticleChineseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout articleChineseTab;

  @NonNull
  public final ViewPager2 articlePagerChinese;

  /**
   * Binding for the view with id include rather than a raw View; its children are reached through
   * this object.
   */
  @NonNull
  public final ToolBarBinding include;

  private ActivityArticleChineseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout articleChineseTab, @NonNull ViewPager2 articlePagerChinese,
      @NonNull ToolBarBinding include) {
    this.rootView = rootView;
    this.articleChineseTab = articleChineseTab;
    this.articlePagerChinese = articlePagerChinese;
    this.include = include;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleChineseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleChineseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done next, and only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_article_chinese, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleChineseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.articleChineseTab;
      TabLayout articleChineseTab = rootView.findViewById(id);
      if (articleChineseTab == null) {
        break missingId;
      }

      id = R.id.articlePagerChinese;
      ViewPager2 articlePagerChinese = rootView.findViewById(id);
      if (articlePagerChinese == null) {
        break missingId;
      }

      // The included layout is found by the include tag's id and then wrapped by
      // ToolBarBinding.bind, which receives only that subtree as its root.
      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      ToolBarBinding binding_include = ToolBarBinding.bind(include);

      return new ActivityArticleChineseBinding((ConstraintLayout) rootView, articleChineseTab,
          articlePagerChinese, binding_include);
    }
    // Only ids checked in this method reach this message. Anything raised inside
    // ToolBarBinding.bind propagates from that call instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
