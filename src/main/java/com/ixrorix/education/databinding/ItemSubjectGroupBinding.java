/*
 * Inflates or wraps the item_subject_group layout and keeps direct references to its LinearLayout
 * root and to the TextViews textView37 and textView38. Both inflate overloads end in bind, which
 * looks up each child once and fails at once if either is absent. Callers can then read the fields
 * instead of repeating findViewById.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemSubjectGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textView38;

  /**
   * Private, so bind is the only way to build one, and it passes only views it has already checked
   * for null.
   */
  private ItemSubjectGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView textView37,
      @NonNull TextView textView38) {
    this.rootView = rootView;
    this.textView37 = textView37;
    this.textView38 = textView38;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout params that suit it.
    // Attaching happens separately below, and passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_subject_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectGroupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared error path while id still holds
    // the id that failed. For example, if textView37 is found but textView38 is not, the message
    // names textView38.
    missingId: {
      id = R.id.textView37;
      TextView textView37 = rootView.findViewById(id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = rootView.findViewById(id);
      if (textView38 == null) {
        break missingId;
      }

      return new ItemSubjectGroupBinding((LinearLayout) rootView, textView37, textView38);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
