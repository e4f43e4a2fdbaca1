/*
 * Wraps the item_sentence_position_list layout: a LinearLayout root with one required TextView,
 * page. Both inflate overloads pass the new root to bind. bind looks up page by id and throws a
 * NullPointerException naming that id when it is absent.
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

public final class ItemSentencePositionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView page;

  private ItemSentencePositionListBinding(@NonNull LinearLayout rootView, @NonNull TextView page) {
    this.rootView = rootView;
    this.page = page;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSentencePositionListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSentencePositionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. Attaching is done below, so bind sees the
    // layout root.
    View root = inflater.inflate(R.layout.item_sentence_position_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSentencePositionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page;
      TextView page = rootView.findViewById(id);
      if (page == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the given view is not a LinearLayout.
      return new ItemSentencePositionListBinding((LinearLayout) rootView, page);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
