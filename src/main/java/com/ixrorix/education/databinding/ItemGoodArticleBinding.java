/*
 * Binds a layout with a CardView root and four required children: a FlowTextLayout, two TextViews
 * and a plain View. inflate builds the view tree and hands the root to bind, which finds each
 * child by id in a fixed order. The first missing child ends the search with a
 * NullPointerException that names its id. When all four are found, bind stores them with the root
 * in the immutable public fields.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.chinese.customview.FlowTextLayout;
import com.ixrorix.education.R;

/**
 * A view binding for {@code R.layout.item_good_article}.
 * <p>
 * Use {@code ItemGoodArticleBinding.inflate(getLayoutInflater())} as a shortcut
 * to create an instance of this class.
 * </p>
 */
public final class ItemGoodArticleBinding implements ViewBinding {
  /**
   * {@code R.layout.item_good_article}
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FlowTextLayout flowText;

  @NonNull
  public final TextView goodArticleContent;

  @NonNull
  public final TextView goodArticleTitle;

  /**
   * Typed as plain View, so whatever widget class carries this id is accepted without a cast.
   */
  @NonNull
  public final View line;

  /**
   * Private; the only caller is bind, after every child has been found non-null.
   */
  private ItemGoodArticleBinding(@NonNull CardView rootView, @NonNull FlowTextLayout flowText,
      @NonNull TextView goodArticleContent, @NonNull TextView goodArticleTitle, @NonNull View line) {
    this.rootView = rootView;
    this.flowText = flowText;
    this.goodArticleContent = goodArticleContent;
    this.goodArticleTitle = goodArticleTitle;
    this.line = line;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the CardView, but attachment waits for the explicit
    // addView below.
    View root = inflater.inflate(R.layout.item_good_article, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; a null one throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodArticleBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order flowText, goodArticleContent, goodArticleTitle, line, and id is
    // reassigned just before each one. For example, if both title and line are absent, the break
    // happens while id is goodArticleTitle, so only that name is reported and line is never
    // searched.
    missingId: {
      id = R.id.flowText;
      FlowTextLayout flowText = rootView.findViewById(id);
      if (flowText == null) {
        break missingId;
      }

      id = R.id.goodArticleContent;
      TextView goodArticleContent = rootView.findViewById(id);
      if (goodArticleContent == null) {
        break missingId;
      }

      id = R.id.goodArticleTitle;
      TextView goodArticleTitle = rootView.findViewById(id);
      if (goodArticleTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a CardView.
      return new ItemGoodArticleBinding((CardView) rootView, flowText, goodArticleContent,
          goodArticleTitle, line);
    }
    // The resource name is in package:id/entry form, which makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
