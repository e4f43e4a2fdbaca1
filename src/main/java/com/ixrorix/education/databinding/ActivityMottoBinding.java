/*
 * Binds the views of the activity_motto layout, rooted at a LinearLayout, to typed final fields.
 * inflate inflates that layout and hands the root to bind, and bind may also be called on a root
 * inflated elsewhere. bind requires all eight children to exist and checks them in declaration
 * order, throwing on the first one missing, so a returned binding never holds a null field.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ixrorix.education.R;

public final class ActivityMottoBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, so callers get that type without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backMotto;

  @NonNull
  public final ImageView collectMotto;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView sourceMotto;

  @NonNull
  public final FlexboxLayout tagFlex;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView65;

  private ActivityMottoBinding(@NonNull LinearLayout rootView, @NonNull ImageView backMotto,
      @NonNull ImageView collectMotto, @NonNull ImageView imageView5, @NonNull TextView sourceMotto,
      @NonNull FlexboxLayout tagFlex, @NonNull TextView textView2, @NonNull TextView textView5,
      @NonNull TextView textView65) {
    this.rootView = rootView;
    this.backMotto = backMotto;
    this.collectMotto = collectMotto;
    this.imageView5 = imageView5;
    this.sourceMotto = sourceMotto;
    this.tagFlex = tagFlex;
    this.textView2 = textView2;
    this.textView5 = textView5;
    this.textView65 = textView65;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMottoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout parameters, and attachToParent
    // false keeps the null parent from being touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMottoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root itself; when
    // attachToParent is true the root is added afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_motto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMottoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first and then searches under the root; a null result breaks out with id
    // still set. For example, if collectMotto and tagFlex are both absent, the block stops at
    // collectMotto and tagFlex is never searched.
    missingId: {
      id = R.id.backMotto;
      ImageView backMotto = rootView.findViewById(id);
      if (backMotto == null) {
        break missingId;
      }

      id = R.id.collectMotto;
      ImageView collectMotto = rootView.findViewById(id);
      if (collectMotto == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.sourceMotto;
      TextView sourceMotto = rootView.findViewById(id);
      if (sourceMotto == null) {
        break missingId;
      }

      id = R.id.tagFlex;
      FlexboxLayout tagFlex = rootView.findViewById(id);
      if (tagFlex == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = rootView.findViewById(id);
      if (textView65 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException for any
      // other view type.
      return new ActivityMottoBinding((LinearLayout) rootView, backMotto, collectMotto, imageView5,
          sourceMotto, tagFlex, textView2, textView5, textView65);
    }
    // The failed id is turned into its resource name for the message, for example
    // "com.ixrorix.education:id/tagFlex".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
