/*
 * Binds the good_article_fragment layout: a FrameLayout root holding one required RecyclerView.
 * inflate creates the tree and delegates to bind, which looks the list up once, then either
 * constructs the binding or throws a NullPointerException naming the absent id.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class GoodArticleFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView goodArticleRecycle;

  private GoodArticleFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView goodArticleRecycle) {
    this.rootView = rootView;
    this.goodArticleRecycle = goodArticleRecycle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodArticleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodArticleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build fitting layout parameters for the root;
    // attaching happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.good_article_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodArticleFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.goodArticleRecycle;
      RecyclerView goodArticleRecycle = rootView.findViewById(id);
      if (goodArticleRecycle == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds, so a root of another type reports
      // ClassCastException even when the list exists.
      return new GoodArticleFragmentBinding((FrameLayout) rootView, goodArticleRecycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
