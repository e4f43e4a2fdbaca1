/*
 * Gives typed access to the five views of the item_article layout under a LinearLayout root: a
 * picture, a CardView and three text views for title, summary and visitor text. The inflate
 * overloads create the tree and pass it to bind. bind resolves the children by id in a fixed order
 * and either builds the binding or throws for the first missing id. Code holding an
 * ItemArticleBinding can therefore use any field without a null check.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView articlePic;

  @NonNull
  public final TextView articleSummary;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final TextView articleVisitor;

  @NonNull
  public final CardView cvImage;

  /**
   * Parameters follow the order in which bind passes them. articleSummary, articleTitle and
   * articleVisitor are all TextViews, so swapping those arguments would compile and silently tie a
   * field to the wrong view.
   */
  private ItemArticleBinding(@NonNull LinearLayout rootView, @NonNull ImageView articlePic,
      @NonNull TextView articleSummary, @NonNull TextView articleTitle,
      @NonNull TextView articleVisitor, @NonNull CardView cvImage) {
    this.rootView = rootView;
    this.articlePic = articlePic;
    this.articleSummary = articleSummary;
    this.articleTitle = articleTitle;
    this.articleVisitor = articleVisitor;
    this.cvImage = cvImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the root's layout attributes depend on the parent here; the actual attach to the parent
    // happens below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Lookups run article_pic, article_summary, article_title, article_visitor, then cvImage. If
    // only article_title is absent, the first two succeed, id is left at article_title, and
    // cvImage is never searched.
    missingId: {
      id = R.id.article_pic;
      ImageView articlePic = (ImageView) rootView.findViewById(id);
      if (articlePic == null) {
        break missingId;
      }

      id = R.id.article_summary;
      TextView articleSummary = (TextView) rootView.findViewById(id);
      if (articleSummary == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = (TextView) rootView.findViewById(id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.article_visitor;
      TextView articleVisitor = (TextView) rootView.findViewById(id);
      if (articleVisitor == null) {
        break missingId;
      }

      id = R.id.cvImage;
      CardView cvImage = (CardView) rootView.findViewById(id);
      if (cvImage == null) {
        break missingId;
      }

      return new ItemArticleBinding((LinearLayout) rootView, articlePic, articleSummary,
          articleTitle, articleVisitor, cvImage);
    }
    // A missing child is reported as a NullPointerException, so callers that want to handle it
    // must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
