/*
 * Binds the item_article_rcv layout: a ConstraintLayout root with four TextViews for author, title
 * and two previews. inflate builds the tree and hands it to bind. bind finds the four children by
 * id and returns a binding only when all exist; otherwise it throws, naming the first missing id.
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

public final class ItemArticleRcvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvPreview2;

  @NonNull
  public final TextView tvTitle;

  /**
   * All four children are TextViews, so the argument order here and in the call from bind is the
   * only thing tying each field to its id.
   */
  private ItemArticleRcvBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAuthor,
      @NonNull TextView tvPreview, @NonNull TextView tvPreview2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAuthor = tvAuthor;
    this.tvPreview = tvPreview;
    this.tvPreview2 = tvPreview2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleRcvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout attributes; attaching happens on the next
    // lines, and only when asked.
    View root = inflater.inflate(R.layout.item_article_rcv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleRcvBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Order is tvAuthor, tvPreview, tvPreview2, tvTitle. If tvPreview2 and tvTitle are both
    // missing, the break happens at tvPreview2, so the message names it and tvTitle is not
    // searched.
    missingId: {
      id = R.id.tvAuthor;
      TextView tvAuthor = (TextView) rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      TextView tvPreview = (TextView) rootView.findViewById(id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tvPreview2;
      TextView tvPreview2 = (TextView) rootView.findViewById(id);
      if (tvPreview2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here
      // even when all four children were found.
      return new ItemArticleRcvBinding((ConstraintLayout) rootView, tvAuthor, tvPreview,
          tvPreview2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
