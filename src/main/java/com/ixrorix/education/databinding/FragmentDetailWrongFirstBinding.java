/*
 * Gives typed access to a layout whose root is a ScrollView rather than a ConstraintLayout, and to
 * seven of its descendants held in public final fields. The inflate overloads create the tree and
 * pass it to bind. bind finds each id in field order and builds the binding only if all seven
 * exist; otherwise it throws naming the first id missing.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentDetailWrongFirstBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns a ScrollView and bind accepts only a root of that
   * class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout addAnswer;

  @NonNull
  public final ImageView answerImage;

  @NonNull
  public final TextView explainText;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final ImageView questionImage;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView28;

  /**
   * Two LinearLayouts, two ImageViews and three TextViews share types, so the argument order in
   * bind's call must match this list.
   */
  private FragmentDetailWrongFirstBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout addAnswer, @NonNull ImageView answerImage,
      @NonNull TextView explainText, @NonNull LinearLayout linearLayout6,
      @NonNull ImageView questionImage, @NonNull TextView textView16, @NonNull TextView textView28) {
    this.rootView = rootView;
    this.addAnswer = addAnswer;
    this.answerImage = answerImage;
    this.explainText = explainText;
    this.linearLayout6 = linearLayout6;
    this.questionImage = questionImage;
    this.textView16 = textView16;
    this.textView28 = textView28;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailWrongFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailWrongFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so root is always the ScrollView itself, which
    // bind casts; inflate with attach true would return parent.
    View root = inflater.inflate(R.layout.fragment_detail_wrong_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailWrongFirstBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds whichever id was searched last. When addAnswer and answerImage are found but
    // explainText is not, the break leaves id at R.id.explainText and the four later ids are
    // skipped.
    missingId: {
      id = R.id.addAnswer;
      LinearLayout addAnswer = rootView.findViewById(id);
      if (addAnswer == null) {
        break missingId;
      }

      id = R.id.answerImage;
      ImageView answerImage = rootView.findViewById(id);
      if (answerImage == null) {
        break missingId;
      }

      id = R.id.explainText;
      TextView explainText = rootView.findViewById(id);
      if (explainText == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = rootView.findViewById(id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.questionImage;
      ImageView questionImage = rootView.findViewById(id);
      if (questionImage == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = rootView.findViewById(id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = rootView.findViewById(id);
      if (textView28 == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with ClassCastException after all seven
      // lookups succeed.
      return new FragmentDetailWrongFirstBinding((ScrollView) rootView, addAnswer, answerImage,
          explainText, linearLayout6, questionImage, textView16, textView28);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
