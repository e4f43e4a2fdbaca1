/*
 * Binds the activity_englishwordfun layout: a RelativeLayout root and twenty-six required views,
 * namely count and progress text views, check images, grouping LinearLayouts, a NestedScrollView,
 * a ProgressBar and a title bar view. inflate creates the tree from the layout, and bind resolves
 * every id in turn, so a successful bind means all fields are non-null. The holder keeps no other
 * state and does no work of its own; text, progress values and click handling are all set by the
 * code that holds the binding.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;

public final class ActivityEnglishwordfunBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionStart;

  @NonNull
  public final TextView allCount;

  @NonNull
  public final LinearLayout allLayout;

  @NonNull
  public final ImageView bookImg;

  @NonNull
  public final TextView bookText;

  @NonNull
  public final LinearLayout ignoreLayout;

  @NonNull
  public final TextView learnCount;

  @NonNull
  public final TextView newWordCount;

  /**
   * A TextView, like passWordProgress; wordProgress is the only ProgressBar in this binding.
   */
  @NonNull
  public final TextView newWordProgress;

  /**
   * One of two check ImageViews, the other being renewwordCheck. Both are plain references, and
   * any checked state they show is set by the code using the binding.
   */
  @NonNull
  public final ImageView newwordCheck;

  @NonNull
  public final TextView numAll;

  @NonNull
  public final TextView numIgnore;

  @NonNull
  public final TextView numUnfamiliar;

  @NonNull
  public final TextView passWordCount;

  @NonNull
  public final TextView passWordProgress;

  @NonNull
  public final TextView planSetting;

  @NonNull
  public final LinearLayout renewLayout;

  @NonNull
  public final ImageView renewwordCheck;

  /**
   * Itself a required view. findViewById finds it whether it is a direct child of the root or
   * nested deeper.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final LinearLayout todayLayout;

  @NonNull
  public final TextView todaynew;

  @NonNull
  public final TextView todayrenew;

  /**
   * Typed as TitleBarActivity, which must be a View subclass for findViewById to return it.
   */
  @NonNull
  public final TitleBarActivity toolbar;

  @NonNull
  public final LinearLayout unfamiliarLayout;

  @NonNull
  public final TextView wordCount;

  /**
   * The single ProgressBar. Its range and value are not set here.
   */
  @NonNull
  public final ProgressBar wordProgress;

  /**
   * Parameters follow the same order as the lookups in bind. Many of them share the TextView type,
   * so swapping two arguments would still compile and would store the wrong views in the fields.
   */
  private ActivityEnglishwordfunBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionStart, @NonNull TextView allCount, @NonNull LinearLayout allLayout,
      @NonNull ImageView bookImg, @NonNull TextView bookText, @NonNull LinearLayout ignoreLayout,
      @NonNull TextView learnCount, @NonNull TextView newWordCount,
      @NonNull TextView newWordProgress, @NonNull ImageView newwordCheck, @NonNull TextView numAll,
      @NonNull TextView numIgnore, @NonNull TextView numUnfamiliar, @NonNull TextView passWordCount,
      @NonNull TextView passWordProgress, @NonNull TextView planSetting,
      @NonNull LinearLayout renewLayout, @NonNull ImageView renewwordCheck,
      @NonNull NestedScrollView scroll, @NonNull LinearLayout todayLayout,
      @NonNull TextView todaynew, @NonNull TextView todayrenew, @NonNull TitleBarActivity toolbar,
      @NonNull LinearLayout unfamiliarLayout, @NonNull TextView wordCount,
      @NonNull ProgressBar wordProgress) {
    this.rootView = rootView;
    this.actionStart = actionStart;
    this.allCount = allCount;
    this.allLayout = allLayout;
    this.bookImg = bookImg;
    this.bookText = bookText;
    this.ignoreLayout = ignoreLayout;
    this.learnCount = learnCount;
    this.newWordCount = newWordCount;
    this.newWordProgress = newWordProgress;
    this.newwordCheck = newwordCheck;
    this.numAll = numAll;
    this.numIgnore = numIgnore;
    this.numUnfamiliar = numUnfamiliar;
    this.passWordCount = passWordCount;
    this.passWordProgress = passWordProgress;
    this.planSetting = planSetting;
    this.renewLayout = renewLayout;
    this.renewwordCheck = renewwordCheck;
    this.scroll = scroll;
    this.todayLayout = todayLayout;
    this.todaynew = todaynew;
    this.todayrenew = todayrenew;
    this.toolbar = toolbar;
    this.unfamiliarLayout = unfamiliarLayout;
    this.wordCount = wordCount;
    this.wordProgress = wordProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnglishwordfunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnglishwordfunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_englishwordfun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnglishwordfunBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so that after a break it still names the view that was not
    // found.
    int id;
    // Each null result breaks out of this labeled block and skips the constructor call. The
    // lookups run from top to bottom, and only the first missing view is reported.
    missingId: {
      id = R.id.action_start;
      TextView actionStart = rootView.findViewById(id);
      if (actionStart == null) {
        break missingId;
      }

      id = R.id.all_count;
      TextView allCount = rootView.findViewById(id);
      if (allCount == null) {
        break missingId;
      }

      id = R.id.all_layout;
      LinearLayout allLayout = rootView.findViewById(id);
      if (allLayout == null) {
        break missingId;
      }

      id = R.id.book_img;
      ImageView bookImg = rootView.findViewById(id);
      if (bookImg == null) {
        break missingId;
      }

      id = R.id.book_text;
      TextView bookText = rootView.findViewById(id);
      if (bookText == null) {
        break missingId;
      }

      id = R.id.ignore_layout;
      LinearLayout ignoreLayout = rootView.findViewById(id);
      if (ignoreLayout == null) {
        break missingId;
      }

      id = R.id.learn_count;
      TextView learnCount = rootView.findViewById(id);
      if (learnCount == null) {
        break missingId;
      }

      id = R.id.new_word_count;
      TextView newWordCount = rootView.findViewById(id);
      if (newWordCount == null) {
        break missingId;
      }

      id = R.id.new_word_progress;
      TextView newWordProgress = rootView.findViewById(id);
      if (newWordProgress == null) {
        break missingId;
      }

      id = R.id.newword_check;
      ImageView newwordCheck = rootView.findViewById(id);
      if (newwordCheck == null) {
        break missingId;
      }

      id = R.id.num_all;
      TextView numAll = rootView.findViewById(id);
      if (numAll == null) {
        break missingId;
      }

      id = R.id.num_ignore;
      TextView numIgnore = rootView.findViewById(id);
      if (numIgnore == null) {
        break missingId;
      }

      id = R.id.num_unfamiliar;
      TextView numUnfamiliar = rootView.findViewById(id);
      if (numUnfamiliar == null) {
        break missingId;
      }

      id = R.id.pass_word_count;
      TextView passWordCount = rootView.findViewById(id);
      if (passWordCount == null) {
        break missingId;
      }

      id = R.id.pass_word_progress;
      TextView passWordProgress = rootView.findViewById(id);
      if (passWordProgress == null) {
        break missingId;
      }

      id = R.id.plan_setting;
      TextView planSetting = rootView.findViewById(id);
      if (planSetting == null) {
        break missingId;
      }

      // The id is R.id.renewLayout exactly as written, in camelCase among snake_case ids. The
      // field name matches it, and the same holds for todayLayout.
      id = R.id.renewLayout;
      LinearLayout renewLayout = rootView.findViewById(id);
      if (renewLayout == null) {
        break missingId;
      }

      id = R.id.renewword_check;
      ImageView renewwordCheck = rootView.findViewById(id);
      if (renewwordCheck == null) {
        break missingId;
      }

      // Lookups also descend into this scroll view, so views placed inside it are still found from
      // rootView.
      id = R.id.scroll;
      NestedScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.todayLayout;
      LinearLayout todayLayout = rootView.findViewById(id);
      if (todayLayout == null) {
        break missingId;
      }

      id = R.id.todaynew;
      TextView todaynew = rootView.findViewById(id);
      if (todaynew == null) {
        break missingId;
      }

      id = R.id.todayrenew;
      TextView todayrenew = rootView.findViewById(id);
      if (todayrenew == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarActivity toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unfamiliar_layout;
      LinearLayout unfamiliarLayout = rootView.findViewById(id);
      if (unfamiliarLayout == null) {
        break missingId;
      }

      id = R.id.word_count;
      TextView wordCount = rootView.findViewById(id);
      if (wordCount == null) {
        break missingId;
      }

      // The last lookup. Passing this check means all twenty-six views were found.
      id = R.id.word_progress;
      ProgressBar wordProgress = rootView.findViewById(id);
      if (wordProgress == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout. A view of another class passed to bind throws
      // ClassCastException here, after all the lookups have already succeeded.
      return new ActivityEnglishwordfunBinding((RelativeLayout) rootView, actionStart, allCount,
          allLayout, bookImg, bookText, ignoreLayout, learnCount, newWordCount, newWordProgress,
          newwordCheck, numAll, numIgnore, numUnfamiliar, passWordCount, passWordProgress,
          planSetting, renewLayout, renewwordCheck, scroll, todayLayout, todaynew, todayrenew,
          toolbar, unfamiliarLayout, wordCount, wordProgress);
    }
    // Example: if only plan_setting were missing, the first fifteen lookups succeed and the
    // message reads "Missing required view with ID: com.ixrorix.education:id/plan_setting".
    // getResourceName would throw Resources.NotFoundException for an unknown id, but id here is
    // always taken from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
