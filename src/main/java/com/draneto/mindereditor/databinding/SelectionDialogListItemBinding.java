/*
 * Binds one row of the selection_dialog_list layout: a ConstraintLayout root holding a Guideline,
 * a check ImageView and a TextView. inflate creates the row and passes the root to bind. bind
 * looks up the three children in a fixed order: guideline, then ivCheck, then select_text. It
 * stops at the first one missing and names that id in a NullPointerException.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;

public final class SelectionDialogListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline is a ConstraintLayout positioning helper, yet it is required here like the
   * visible views, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivCheck;

  /**
   * Looked up by the id select_text; only the Java field name differs from the layout id.
   */
  @NonNull
  public final TextView selectText;

  private SelectionDialogListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivCheck, @NonNull TextView selectText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivCheck = ivCheck;
    this.selectText = selectText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Row is returned detached; callers that place it in a list or container supply the parent
    // through the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the row root; attaching happens by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.selection_dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionDialogListItemBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = (ImageView) rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      // The layout id uses an underscore, so a missing view is reported as select_text, not
      // selectText.
      id = R.id.select_text;
      TextView selectText = (TextView) rootView.findViewById(id);
      if (selectText == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed.
      return new SelectionDialogListItemBinding((ConstraintLayout) rootView, guideline, ivCheck,
          selectText);
    }
    // Reached only through break; id holds the first missing lookup, so if ivCheck and select_text
    // are both absent, only ivCheck is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
