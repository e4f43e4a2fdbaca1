/*
 * Holds typed references to the fourteen child views of the item_card_exercises layout, whose root
 * is a ConstraintLayout. inflate creates the view tree and passes its root to bind. bind finds
 * each child by ID in a fixed order and either returns a fully filled holder or throws, naming the
 * first ID it could not find. Because every field is final and checked, callers can use any view
 * field without a null check.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemCardExercisesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerExplain;

  @NonNull
  public final ImageView collectExerise;

  @NonNull
  public final ConstraintLayout explainView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final TextView next;

  @NonNull
  public final RecyclerView options;

  @NonNull
  public final ConstraintLayout questionLayout;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView textView71;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvPosition;

  /**
   * Private, so the only way to get an instance is bind, which supplies a checked non-null view
   * for each argument.
   */
  private ItemCardExercisesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answerExplain, @NonNull ImageView collectExerise,
      @NonNull ConstraintLayout explainView, @NonNull ImageView ivCheck,
      @NonNull LinearLayout linearLayout7, @NonNull TextView next, @NonNull RecyclerView options,
      @NonNull ConstraintLayout questionLayout, @NonNull ScrollView scroll,
      @NonNull TextView subTitle, @NonNull TextView textView71, @NonNull ImageView titleImage,
      @NonNull TextView tvHeadline, @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.answerExplain = answerExplain;
    this.collectExerise = collectExerise;
    this.explainView = explainView;
    this.ivCheck = ivCheck;
    this.linearLayout7 = linearLayout7;
    this.next = next;
    this.options = options;
    this.questionLayout = questionLayout;
    this.scroll = scroll;
    this.subTitle = subTitle;
    this.textView71 = textView71;
    this.titleImage = titleImage;
    this.tvHeadline = tvHeadline;
    this.tvPosition = tvPosition;
  }

  /**
   * Returns the same ConstraintLayout that bind received, not a copy or a new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params come from the layout file alone and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent is used only for layout params. The optional attach
    // happens in the next step, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_card_exercises, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardExercisesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labeled block leaves it holding the ID
    // that failed. If answerExplain is missing, the later IDs are never looked up.
    missingId: {
      id = R.id.answerExplain;
      TextView answerExplain = rootView.findViewById(id);
      if (answerExplain == null) {
        break missingId;
      }

      id = R.id.collectExerise;
      ImageView collectExerise = rootView.findViewById(id);
      if (collectExerise == null) {
        break missingId;
      }

      id = R.id.explainView;
      // explainView is a child ConstraintLayout found by ID, separate from the root
      // ConstraintLayout cast below.
      ConstraintLayout explainView = rootView.findViewById(id);
      if (explainView == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = rootView.findViewById(id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.options;
      // findViewById infers its return type from the variable. A view with this ID that is not a
      // RecyclerView therefore throws ClassCastException here instead of breaking to the
      // missing-ID path.
      RecyclerView options = rootView.findViewById(id);
      if (options == null) {
        break missingId;
      }

      id = R.id.questionLayout;
      ConstraintLayout questionLayout = rootView.findViewById(id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.textView71;
      TextView textView71 = rootView.findViewById(id);
      if (textView71 == null) {
        break missingId;
      }

      id = R.id.titleImage;
      ImageView titleImage = rootView.findViewById(id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.tvHeadline;
      TextView tvHeadline = rootView.findViewById(id);
      if (tvHeadline == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemCardExercisesBinding((ConstraintLayout) rootView, answerExplain,
          collectExerise, explainView, ivCheck, linearLayout7, next, options, questionLayout,
          scroll, subTitle, textView71, titleImage, tvHeadline, tvPosition);
    }
    // Turns the numeric ID left by the break into its resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
