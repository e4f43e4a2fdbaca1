/*
 * Binds a layout with a LinearLayout root and four required children: a nested LinearLayout box,
 * an ImageView coverT and two TextViews, sentenceT and sourceT. inflate builds the tree and calls
 * bind. bind looks the children up by id in that order. It throws a NullPointerException naming
 * the first missing id, or else stores all four children with the root.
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

/**
 * A view binding for {@code R.layout.item_learned_motto}.
 * <p>
 * Use {@code ItemLearnedMottoBinding.inflate(getLayoutInflater())} as a shortcut
 * to create an instance of this class.
 * </p>
 */
public final class ItemLearnedMottoBinding implements ViewBinding {
  /**
   * {@code R.layout.item_learned_motto}
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested container, distinct from rootView, found by its own id under the root.
   */
  @NonNull
  public final LinearLayout box;

  @NonNull
  public final ImageView coverT;

  @NonNull
  public final TextView sentenceT;

  @NonNull
  public final TextView sourceT;

  /**
   * Private; bind calls it only when all four lookups have returned views.
   */
  private ItemLearnedMottoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout box,
      @NonNull ImageView coverT, @NonNull TextView sentenceT, @NonNull TextView sourceT) {
    this.rootView = rootView;
    this.box = box;
    this.coverT = coverT;
    this.sentenceT = sentenceT;
    this.sourceT = sourceT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLearnedMottoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root keeps the layout's own params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLearnedMottoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params; whether the view is added is decided by the flag
    // below.
    View root = inflater.inflate(R.layout.item_learned_motto, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLearnedMottoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the four lookups, so on failure it holds the first missing
    // one. Trace: box and coverT found, sentenceT missing, so the message names sentenceT and
    // sourceT is never looked up.
    missingId: {
      id = R.id.box;
      LinearLayout box = rootView.findViewById(id);
      if (box == null) {
        break missingId;
      }

      id = R.id.coverT;
      ImageView coverT = rootView.findViewById(id);
      if (coverT == null) {
        break missingId;
      }

      id = R.id.sentenceT;
      TextView sentenceT = rootView.findViewById(id);
      if (sentenceT == null) {
        break missingId;
      }

      id = R.id.sourceT;
      TextView sourceT = rootView.findViewById(id);
      if (sourceT == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException.
      return new ItemLearnedMottoBinding((LinearLayout) rootView, box, coverT, sentenceT, sourceT);
    }
    // The resource name in package:id/entry form makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
