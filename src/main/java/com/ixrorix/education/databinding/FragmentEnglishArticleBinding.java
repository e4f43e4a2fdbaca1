/*
 * Binds the fragment_english_article layout, a ConstraintLayout root with a single RecyclerView,
 * article_list. bind finds that list and returns the binding, or throws naming its id if it is
 * missing.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentEnglishArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from the snake_case id article_list, so the field name differs from the id used in
   * the lookup.
   */
  @NonNull
  public final RecyclerView articleList;

  private FragmentEnglishArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView articleList) {
    this.rootView = rootView;
    this.articleList = articleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnglishArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnglishArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout parameters. Attaching on request is
    // done next and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_english_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnglishArticleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With only one lookup, article_list is the only id this block can report. A found view that
    // is not a RecyclerView throws ClassCastException instead.
    missingId: {
      id = R.id.article_list;
      RecyclerView articleList = rootView.findViewById(id);
      if (articleList == null) {
        break missingId;
      }

      return new FragmentEnglishArticleBinding((ConstraintLayout) rootView, articleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
