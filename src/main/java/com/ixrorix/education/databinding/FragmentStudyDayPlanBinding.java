/*
 * Binds the fragment_study_day_plan layout, whose root is a FrameLayout, to eight TextViews with
 * ids textView57 to textView64. inflate inflates the layout, adds it to a parent only when asked,
 * and calls bind. bind looks up the eight views in ascending id-name order and passes them to the
 * private constructor. Every view is required, so a binding always has all eight fields set, and a
 * missing view produces a NullPointerException naming it.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentStudyDayPlanBinding implements ViewBinding {
  /**
   * Holds the root as passed to bind. The cast in bind means the layout's top element must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView57;

  @NonNull
  public final TextView textView58;

  @NonNull
  public final TextView textView59;

  @NonNull
  public final TextView textView60;

  @NonNull
  public final TextView textView61;

  @NonNull
  public final TextView textView62;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView64;

  /**
   * All eight parameters after the root are TextViews, so only their position ties each view to
   * its field, and swapped arguments would compile silently.
   */
  private FragmentStudyDayPlanBinding(@NonNull FrameLayout rootView, @NonNull TextView textView57,
      @NonNull TextView textView58, @NonNull TextView textView59, @NonNull TextView textView60,
      @NonNull TextView textView61, @NonNull TextView textView62, @NonNull TextView textView63,
      @NonNull TextView textView64) {
    this.rootView = rootView;
    this.textView57 = textView57;
    this.textView58 = textView58;
    this.textView59 = textView59;
    this.textView60 = textView60;
    this.textView61 = textView61;
    this.textView62 = textView62;
    this.textView63 = textView63;
    this.textView64 = textView64;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyDayPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyDayPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here, and attachment happens below with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_study_day_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyDayPlanBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the lookup in progress, so a break leaves it pointing at the missing
    // view. Lookups stop at the first null, so only one missing view is ever reported.
    missingId: {
      id = R.id.textView57;
      TextView textView57 = (TextView) rootView.findViewById(id);
      if (textView57 == null) {
        break missingId;
      }

      id = R.id.textView58;
      TextView textView58 = (TextView) rootView.findViewById(id);
      if (textView58 == null) {
        break missingId;
      }

      id = R.id.textView59;
      TextView textView59 = (TextView) rootView.findViewById(id);
      if (textView59 == null) {
        break missingId;
      }

      id = R.id.textView60;
      TextView textView60 = (TextView) rootView.findViewById(id);
      if (textView60 == null) {
        break missingId;
      }

      id = R.id.textView61;
      TextView textView61 = (TextView) rootView.findViewById(id);
      if (textView61 == null) {
        break missingId;
      }

      id = R.id.textView62;
      TextView textView62 = (TextView) rootView.findViewById(id);
      if (textView62 == null) {
        break missingId;
      }

      id = R.id.textView63;
      TextView textView63 = (TextView) rootView.findViewById(id);
      if (textView63 == null) {
        break missingId;
      }

      id = R.id.textView64;
      TextView textView64 = (TextView) rootView.findViewById(id);
      if (textView64 == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups returned non-null, and the argument
      // order matches the field order textView57 to textView64.
      return new FragmentStudyDayPlanBinding((FrameLayout) rootView, textView57, textView58,
          textView59, textView60, textView61, textView62, textView63, textView64);
    }
    // For example, if textView57 to textView60 are found but textView61 is not, the break leaves
    // id at R.id.textView61, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
