/*
 * Gives typed access to the views of the a_test_item layout. inflate creates the layout and hands
 * its root to bind, which finds three required children by id and stores them with the root. The
 * constructor is private, so bind is the only way to get an instance, and every field is non-null
 * once it returns.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ATestItemBinding implements ViewBinding {
  /**
   * Root passed to bind. bind casts it to ConstraintLayout, so a layout with any other root type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkIc;

  @NonNull
  public final TextView textView68;

  @NonNull
  public final View view9;

  private ATestItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkIc,
      @NonNull TextView textView68, @NonNull View view9) {
    this.rootView = rootView;
    this.checkIc = checkIc;
    this.textView68 = textView68;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ATestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its XML layout_ attributes until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ATestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.a_test_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ATestItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the id of the first view
      // not found. For example, if check_ic exists but textView68 does not, the error names
      // textView68 and view9 is never searched.
      id = R.id.check_ic;
      ImageView checkIc = rootView.findViewById(id);
      if (checkIc == null) {
        break missingId;
      }

      id = R.id.textView68;
      TextView textView68 = rootView.findViewById(id);
      if (textView68 == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = rootView.findViewById(id);
      if (view9 == null) {
        break missingId;
      }

      return new ATestItemBinding((ConstraintLayout) rootView, checkIc, textView68, view9);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
