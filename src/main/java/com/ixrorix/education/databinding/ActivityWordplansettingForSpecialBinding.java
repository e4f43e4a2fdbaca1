/*
 * Binds the special variant of the word-plan settings layout to seven typed final fields. It looks
 * up the same action_start, book_img, book_text, changebook, days_count and selector ids as
 * ActivityWordplansettingBinding, but has a CardView under cvSelectChapter and no word_count.
 * Instances come from either inflate overload, which funnels into bind, or from bind on an
 * existing view. bind checks each id in declaration order and throws a NullPointerException for
 * the first one missing, so a returned binding has every field set.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.view.PickerScrollView;

public final class ActivityWordplansettingForSpecialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionStart;

  @NonNull
  public final ImageView bookImg;

  @NonNull
  public final TextView bookText;

  @NonNull
  public final TextView changebook;

  @NonNull
  public final CardView cvSelectChapter;

  @NonNull
  public final TextView daysCount;

  @NonNull
  public final PickerScrollView selector;

  /**
   * Private; only bind constructs a binding, and only once every view is non-null.
   */
  private ActivityWordplansettingForSpecialBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionStart, @NonNull ImageView bookImg, @NonNull TextView bookText,
      @NonNull TextView changebook, @NonNull CardView cvSelectChapter,
      @NonNull TextView daysCount, @NonNull PickerScrollView selector) {
    this.rootView = rootView;
    this.actionStart = actionStart;
    this.bookImg = bookImg;
    this.bookText = bookText;
    this.changebook = changebook;
    this.cvSelectChapter = cvSelectChapter;
    this.daysCount = daysCount;
    this.selector = selector;
  }

  /**
   * Returns the RelativeLayout that bind received, typed more narrowly than the interface's View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and no attachment; the root
   * gets no container layout params.
   */
  @NonNull
  public static ActivityWordplansettingForSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityWordplansettingForSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, so bind
    // looks for the ids in the right tree; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_wordplansetting_for_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordplansettingForSpecialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks straight to the throw with id still holding that lookup's id. For
    // example, a layout lacking only cvSelectChapter passes the first four checks and fails on the
    // fifth, naming cvSelectChapter.
    missingId: {
      id = R.id.action_start;
      TextView actionStart = rootView.findViewById(id);
      if (actionStart == null) {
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

      id = R.id.changebook;
      TextView changebook = rootView.findViewById(id);
      if (changebook == null) {
        break missingId;
      }

      id = R.id.cvSelectChapter;
      // The view with this id must be a CardView, or the assignment throws ClassCastException
      // rather than breaking.
      CardView cvSelectChapter = rootView.findViewById(id);
      if (cvSelectChapter == null) {
        break missingId;
      }

      id = R.id.days_count;
      TextView daysCount = rootView.findViewById(id);
      if (daysCount == null) {
        break missingId;
      }

      id = R.id.selector;
      PickerScrollView selector = rootView.findViewById(id);
      if (selector == null) {
        break missingId;
      }

      // Only reached with all seven views found; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new ActivityWordplansettingForSpecialBinding((RelativeLayout) rootView, actionStart,
          bookImg, bookText, changebook, cvSelectChapter, daysCount, selector);
    }
    // Resolves the id to its full name, e.g. "com.ixrorix.education:id/cvSelectChapter", for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing id surfaces here when the binding is made, never as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
