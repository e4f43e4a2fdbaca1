/*
 * Binds the select_text layout, whose root is itself a TextView, so no children are looked up.
 * bind checks the root for null explicitly, then uses that single view for both the root and
 * memberText. The two fields therefore always refer to the same object.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class SelectTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView memberText;

  private SelectTextBinding(@NonNull TextView rootView, @NonNull TextView memberText) {
    this.rootView = rootView;
    this.memberText = memberText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Follows the same pattern as the other bindings: inflate detached, add to the parent only
    // when asked, then bind.
    View root = inflater.inflate(R.layout.select_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no findViewById here because the root is the member text view itself. A root that
    // is not a TextView throws ClassCastException.
    TextView memberText = (TextView) rootView;

    return new SelectTextBinding((TextView) rootView, memberText);
  }
}
