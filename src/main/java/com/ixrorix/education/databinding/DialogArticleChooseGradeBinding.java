/*
 * Gives typed access to the dialog_article_choose_grade layout: three FlexboxLayout containers and
 * five text views under a ConstraintLayout root. inflate builds the view tree and passes its root
 * to bind, which looks up each child by ID in a fixed order. Only then does bind call the private
 * constructor, so any instance returned has all eight child fields resolved. A missing child stops
 * binding with an exception naming the first absent ID.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ixrorix.education.R;

public final class DialogArticleChooseGradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout flGrade;

  @NonNull
  public final FlexboxLayout flPublisher;

  @NonNull
  public final FlexboxLayout flVolume;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView tvOk;

  /**
   * Private; bind calls it only after every lookup has returned non-null.
   */
  private DialogArticleChooseGradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout flGrade, @NonNull FlexboxLayout flPublisher,
      @NonNull FlexboxLayout flVolume, @NonNull TextView textView17, @NonNull TextView textView19,
      @NonNull TextView textView20, @NonNull TextView textView21, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.flGrade = flGrade;
    this.flPublisher = flPublisher;
    this.flVolume = flVolume;
    this.textView17 = textView17;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleChooseGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment by delegating to the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleChooseGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the layout's own root, which bind casts
    // to ConstraintLayout; attachment, when requested, is done separately below.
    View root = inflater.inflate(R.layout.dialog_article_choose_grade, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleChooseGradeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the ID being looked up. For
    // example, if flVolume is absent but flGrade and flPublisher exist, the exception names
    // flVolume and the text views are never searched.
    missingId: {
      id = R.id.flGrade;
      FlexboxLayout flGrade = rootView.findViewById(id);
      if (flGrade == null) {
        break missingId;
      }

      id = R.id.flPublisher;
      FlexboxLayout flPublisher = rootView.findViewById(id);
      if (flPublisher == null) {
        break missingId;
      }

      id = R.id.flVolume;
      FlexboxLayout flVolume = rootView.findViewById(id);
      if (flVolume == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = rootView.findViewById(id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = rootView.findViewById(id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = rootView.findViewById(id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = rootView.findViewById(id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout, even when
      // every child was found.
      return new DialogArticleChooseGradeBinding((ConstraintLayout) rootView, flGrade, flPublisher,
          flVolume, textView17, textView19, textView20, textView21, tvOk);
    }
    // Reached only after a break; it resolves the failing ID to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
