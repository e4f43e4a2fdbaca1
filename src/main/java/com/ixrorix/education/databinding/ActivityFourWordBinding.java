/*
 * Holds typed references to the eleven required views of the activity_four_word layout, whose root
 * is a LinearLayout. Both inflate overloads build the view tree and hand it to bind, which is the
 * only path to the private constructor. bind looks each view up by id and either returns a fully
 * populated instance or throws, so callers never see a half-filled binding. The public fields are
 * final and set once.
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

import com.ixrorix.education.R;

public final class ActivityFourWordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView categoryTextBox;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final TextView derivation;

  @NonNull
  public final TextView exceptFourWord;

  @NonNull
  public final TextView samplesText;

  @NonNull
  public final TextView spellText;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView titleFour;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * is non-null.
   */
  private ActivityFourWordBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView categoryTextBox, @NonNull ImageView collect, @NonNull TextView derivation,
      @NonNull TextView exceptFourWord, @NonNull TextView samplesText, @NonNull TextView spellText,
      @NonNull TextView text3, @NonNull TextView text6, @NonNull TextView textView10,
      @NonNull TextView titleFour) {
    this.rootView = rootView;
    this.back = back;
    this.categoryTextBox = categoryTextBox;
    this.collect = collect;
    this.derivation = derivation;
    this.exceptFourWord = exceptFourWord;
    this.samplesText = samplesText;
    this.spellText = spellText;
    this.text3 = text3;
    this.text6 = text6;
    this.textView10 = textView10;
    this.titleFour = titleFour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFourWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere, so the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFourWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's own root
    // rather than the parent; the parent, when given, only supplies layout params, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.activity_four_word, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here, since there is no
      // container to add to.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFourWordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so when a lookup returns null and the
    // break leaves the block, id still names the missing view and later lookups are skipped.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.categoryTextBox;
      TextView categoryTextBox = (TextView) rootView.findViewById(id);
      if (categoryTextBox == null) {
        break missingId;
      }

      id = R.id.collect;
      ImageView collect = (ImageView) rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.derivation;
      TextView derivation = (TextView) rootView.findViewById(id);
      if (derivation == null) {
        break missingId;
      }

      id = R.id.exceptFourWord;
      TextView exceptFourWord = (TextView) rootView.findViewById(id);
      if (exceptFourWord == null) {
        break missingId;
      }

      id = R.id.samplesText;
      TextView samplesText = (TextView) rootView.findViewById(id);
      if (samplesText == null) {
        break missingId;
      }

      id = R.id.spellText;
      TextView spellText = (TextView) rootView.findViewById(id);
      if (spellText == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = (TextView) rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text6;
      TextView text6 = (TextView) rootView.findViewById(id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = (TextView) rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.titleFour;
      TextView titleFour = (TextView) rootView.findViewById(id);
      if (titleFour == null) {
        break missingId;
      }

      // Reached only if all eleven lookups succeeded. The cast throws ClassCastException if the
      // given root is not a LinearLayout, and each findViewById cast above does the same if a view
      // with that id has another type.
      return new ActivityFourWordBinding((LinearLayout) rootView, back, categoryTextBox, collect,
          derivation, exceptFourWord, samplesText, spellText, text3, text6, textView10, titleFour);
    }
    // Turns the numeric id into its full resource name, such as one ending in id/spellText when
    // spellText is absent, so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
