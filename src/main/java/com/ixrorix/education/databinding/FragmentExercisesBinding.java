/*
 * Gives typed access to the fragment_exercises layout: a LinearLayout root with a subtitle, a
 * FlexboxLayout, an options RecyclerView, a check button and image, and answer and explanation
 * texts. The inflate overloads end in bind, which resolves all eight children in declaration
 * order. It either returns a complete binding or throws naming the first missing id, so every
 * public field is non-null once constructed.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ixrorix.education.R;

public final class FragmentExercisesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final TextView answerExplain;

  @NonNull
  public final Button checkanswer;

  /**
   * Comes from the flexbox library and is found under the snake_case id describe_root. The view
   * there must be a FlexboxLayout.
   */
  @NonNull
  public final FlexboxLayout describeRoot;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout optionExplain;

  @NonNull
  public final RecyclerView options;

  @NonNull
  public final TextView subTitle;

  private FragmentExercisesBinding(@NonNull LinearLayout rootView, @NonNull TextView answer,
      @NonNull TextView answerExplain, @NonNull Button checkanswer,
      @NonNull FlexboxLayout describeRoot, @NonNull ImageView ivCheck,
      @NonNull LinearLayout optionExplain, @NonNull RecyclerView options,
      @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.answer = answer;
    this.answerExplain = answerExplain;
    this.checkanswer = checkanswer;
    this.describeRoot = describeRoot;
    this.ivCheck = ivCheck;
    this.optionExplain = optionExplain;
    this.options = options;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. A true attachToParent adds it afterwards, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_exercises, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExercisesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search, so a break leaves it naming the view that failed. If answer
    // and subTitle are both missing, answer is reported because it is checked first.
    missingId: {
      id = R.id.answer;
      TextView answer = rootView.findViewById(id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.answerExplain;
      TextView answerExplain = rootView.findViewById(id);
      if (answerExplain == null) {
        break missingId;
      }

      id = R.id.checkanswer;
      Button checkanswer = rootView.findViewById(id);
      if (checkanswer == null) {
        break missingId;
      }

      id = R.id.describe_root;
      FlexboxLayout describeRoot = rootView.findViewById(id);
      if (describeRoot == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.optionExplain;
      LinearLayout optionExplain = rootView.findViewById(id);
      if (optionExplain == null) {
        break missingId;
      }

      id = R.id.options;
      RecyclerView options = rootView.findViewById(id);
      if (options == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The root must be a LinearLayout for
      // this cast.
      return new FragmentExercisesBinding((LinearLayout) rootView, answer, answerExplain,
          checkanswer, describeRoot, ivCheck, optionExplain, options, subTitle);
    }
    // getResourceName gives the full package:type/entry name so the message identifies the view,
    // for example the id/options entry if the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
