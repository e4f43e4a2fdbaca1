/*
 * Binds the edit_review_wrong layout, a ScrollView holding images, an edit field, text views, a
 * radio group with two radio buttons and two containers. inflate builds the tree and passes it to
 * bind, which fetches eleven children by id in a fixed order and gives them with the root to the
 * private constructor. The resulting object holds the views as final fields, so callers read them
 * directly instead of searching the tree each time.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class EditReviewWrongBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout addAnswer;

  @NonNull
  public final ImageView answerImage;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView explainText;

  /**
   * Typed as ConstraintLayout; bind casts the view with this id to that class, so the view there
   * must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout linearLayout6;

  @NonNull
  public final ImageView questionImage;

  /**
   * questionText is a RadioButton, not a plain TextView, so the view under this id must be a
   * RadioButton or bind fails at its cast.
   */
  @NonNull
  public final RadioButton questionText;

  @NonNull
  public final RadioButton radioButton5;

  @NonNull
  public final RadioGroup radioGroup2;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView28;

  private EditReviewWrongBinding(@NonNull ScrollView rootView, @NonNull LinearLayout addAnswer,
      @NonNull ImageView answerImage, @NonNull EditText editText, @NonNull TextView explainText,
      @NonNull ConstraintLayout linearLayout6, @NonNull ImageView questionImage,
      @NonNull RadioButton questionText, @NonNull RadioButton radioButton5,
      @NonNull RadioGroup radioGroup2, @NonNull TextView textView16, @NonNull TextView textView28) {
    this.rootView = rootView;
    this.addAnswer = addAnswer;
    this.answerImage = answerImage;
    this.editText = editText;
    this.explainText = explainText;
    this.linearLayout6 = linearLayout6;
    this.questionImage = questionImage;
    this.questionText = questionText;
    this.radioButton5 = radioButton5;
    this.radioGroup2 = radioGroup2;
    this.textView16 = textView16;
    this.textView28 = textView28;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditReviewWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditReviewWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout parameters without being attached; addView then needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.edit_review_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditReviewWrongBinding bind(@NonNull View rootView) {
    int id;
    // Eleven checks run from addAnswer to textView28, each setting id first. If the first seven
    // views resolve and radioButton5 does not, control leaves the block with id at radioButton5,
    // and radioGroup2 and the two text views are never looked up.
    missingId: {
      id = R.id.addAnswer;
      LinearLayout addAnswer = (LinearLayout) rootView.findViewById(id);
      if (addAnswer == null) {
        break missingId;
      }

      id = R.id.answerImage;
      ImageView answerImage = (ImageView) rootView.findViewById(id);
      if (answerImage == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = (EditText) rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.explainText;
      TextView explainText = (TextView) rootView.findViewById(id);
      if (explainText == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      ConstraintLayout linearLayout6 = (ConstraintLayout) rootView.findViewById(id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.questionImage;
      ImageView questionImage = (ImageView) rootView.findViewById(id);
      if (questionImage == null) {
        break missingId;
      }

      id = R.id.questionText;
      // A view of another class under this id throws ClassCastException here instead of the
      // missing-view exception below.
      RadioButton questionText = (RadioButton) rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.radioButton5;
      RadioButton radioButton5 = (RadioButton) rootView.findViewById(id);
      if (radioButton5 == null) {
        break missingId;
      }

      id = R.id.radioGroup2;
      RadioGroup radioGroup2 = (RadioGroup) rootView.findViewById(id);
      if (radioGroup2 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = (TextView) rootView.findViewById(id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = (TextView) rootView.findViewById(id);
      if (textView28 == null) {
        break missingId;
      }

      // The root cast requires the inflated or supplied view to be a ScrollView.
      return new EditReviewWrongBinding((ScrollView) rootView, addAnswer, answerImage, editText,
          explainText, linearLayout6, questionImage, questionText, radioButton5, radioGroup2,
          textView16, textView28);
    }
    // getResourceName turns the numeric id back into its resource name so the message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
