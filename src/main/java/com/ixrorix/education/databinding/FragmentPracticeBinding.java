/*
 * Wraps the fragment_practice layout: a NestedScrollView root holding a LinearLayout, a
 * RelativeLayout, an EditText, two ImageViews, a CardView and two TextViews, all exposed as final
 * fields. inflate produces the tree and calls bind. bind looks up all eight by id in field order
 * and builds the binding only when each is found; the first absent one aborts with an exception
 * naming its id. getRoot returns the NestedScrollView to be used as the fragment's view.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentPracticeBinding implements ViewBinding {
  /**
   * Held as the concrete NestedScrollView type, so getRoot can return it without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * 作答区域
   */
  @NonNull
  public final LinearLayout answerArea;

  /**
   * 答案
   */
  @NonNull
  public final EditText answerOne;

  @NonNull
  public final ImageView arrowLogo;

  @NonNull
  public final ImageView ivCheck;

  /**
   * 布局分析
   */
  @NonNull
  public final CardView layoutAnalyze;

  /**
   * 答案分析
   */
  @NonNull
  public final TextView mathAnalyze;

  /**
   * 数学题干
   */
  @NonNull
  public final TextView mathQuestion;

  /**
   * 练习题answer
   */
  @NonNull
  public final RelativeLayout practiceAnswer;

  private FragmentPracticeBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout answerArea, @NonNull EditText answerOne, @NonNull ImageView arrowLogo,
      @NonNull ImageView ivCheck, @NonNull CardView layoutAnalyze, @NonNull TextView mathAnalyze,
      @NonNull TextView mathQuestion, @NonNull RelativeLayout practiceAnswer) {
    this.rootView = rootView;
    this.answerArea = answerArea;
    this.answerOne = answerOne;
    this.arrowLogo = arrowLogo;
    this.ivCheck = ivCheck;
    this.layoutAnalyze = layoutAnalyze;
    this.mathAnalyze = mathAnalyze;
    this.mathQuestion = mathQuestion;
    this.practiceAnswer = practiceAnswer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller must attach getRoot() itself, and the root's
    // layout size attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the NestedScrollView root that bind casts; attachment,
    // if asked for, follows.
    View root = inflater.inflate(R.layout.fragment_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPracticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Eight sequential checks; id is updated before each, so whichever lookup returns null first
    // decides the id reported below.
    missingId: {
      id = R.id.answer_area;
      LinearLayout answerArea = rootView.findViewById(id);
      if (answerArea == null) {
        break missingId;
      }

      id = R.id.answer_one;
      EditText answerOne = rootView.findViewById(id);
      if (answerOne == null) {
        break missingId;
      }

      id = R.id.arrow_logo;
      ImageView arrowLogo = rootView.findViewById(id);
      if (arrowLogo == null) {
        break missingId;
      }

      // findViewById returns the first match in rootView's subtree, so if an id appeared twice in
      // the layout, only one of those views would be bound.
      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.layout_analyze;
      CardView layoutAnalyze = rootView.findViewById(id);
      if (layoutAnalyze == null) {
        break missingId;
      }

      id = R.id.math_analyze;
      TextView mathAnalyze = rootView.findViewById(id);
      if (mathAnalyze == null) {
        break missingId;
      }

      id = R.id.math_question;
      TextView mathQuestion = rootView.findViewById(id);
      if (mathQuestion == null) {
        break missingId;
      }

      id = R.id.practice_answer;
      RelativeLayout practiceAnswer = rootView.findViewById(id);
      if (practiceAnswer == null) {
        break missingId;
      }

      // Casting the root to NestedScrollView throws ClassCastException if the layout's top element
      // is another type.
      return new FragmentPracticeBinding((NestedScrollView) rootView, answerArea, answerOne,
          arrowLogo, ivCheck, layoutAnalyze, mathAnalyze, mathQuestion, practiceAnswer);
    }
    // Example: with answer_area and answer_one present but arrow_logo absent, id equals
    // R.id.arrow_logo and the message ends with id/arrow_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
