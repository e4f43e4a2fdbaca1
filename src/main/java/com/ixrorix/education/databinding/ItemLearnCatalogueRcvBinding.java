/*
 * Binds a layout with a ConstraintLayout root and three required TextViews: textView54,
 * tvGoToLearn and tvTitle. inflate turns the layout into views and delegates to bind. bind finds
 * the three views by id in that order and throws a NullPointerException naming the first one it
 * cannot find. On success it returns a binding that holds them alongside the root.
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

import com.ixrorix.education.R;

/**
 * A view binding for {@code R.layout.item_learn_catalogue_rcv}.
 * <p>
 * Use {@code ItemLearnCatalogueRcvBinding.inflate(getLayoutInflater())} as a shortcut
 * to create an instance of this class.
 * </p>
 */
public final class ItemLearnCatalogueRcvBinding implements ViewBinding {
  /**
   * {@code R.layout.item_learn_catalogue_rcv}
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other children, it is set only after a successful lookup and is final afterwards.
   */
  @NonNull
  public final TextView textView54;

  @NonNull
  public final TextView tvGoToLearn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind constructs the binding only after all three views are found.
   */
  private ItemLearnCatalogueRcvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView54, @NonNull TextView tvGoToLearn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.textView54 = textView54;
    this.tvGoToLearn = tvGoToLearn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLearnCatalogueRcvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached with the layout's own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLearnCatalogueRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the flag is applied by addView below.
    View root = inflater.inflate(R.layout.item_learn_catalogue_rcv, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLearnCatalogueRcvBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is textView54, tvGoToLearn, tvTitle, and id is set just before each. If
    // tvGoToLearn and tvTitle are both absent, the break happens at tvGoToLearn, so only that id
    // appears in the message.
    missingId: {
      id = R.id.textView54;
      TextView textView54 = rootView.findViewById(id);
      if (textView54 == null) {
        break missingId;
      }

      id = R.id.tvGoToLearn;
      TextView tvGoToLearn = rootView.findViewById(id);
      if (tvGoToLearn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root of any other class makes this cast throw ClassCastException.
      return new ItemLearnCatalogueRcvBinding((ConstraintLayout) rootView, textView54, tvGoToLearn,
          tvTitle);
    }
    // Converting the id to its resource name keeps the exception readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
