/*
 * Gives typed access to the activity_articlemain layout: a RelativeLayout root holding a
 * RecyclerView and a view of type TitleBarActivity found by id toolbar. inflate creates the tree
 * and passes its root to bind, which requires both views and throws on the first one missing.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;

public final class ActivityArticlemainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView articleView;

  /**
   * Typed as TitleBarActivity because findViewById's generic result is assigned to this type. A
   * view of another class under id toolbar fails with ClassCastException in bind.
   */
  @NonNull
  public final TitleBarActivity toolbar;

  private ActivityArticlemainBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView articleView, @NonNull TitleBarActivity toolbar) {
    this.rootView = rootView;
    this.articleView = articleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticlemainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticlemainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params only; attaching is done below when requested.
    View root = inflater.inflate(R.layout.activity_articlemain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticlemainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // article_view is looked up first, so when both views are missing the error names
      // article_view.
      id = R.id.article_view;
      RecyclerView articleView = rootView.findViewById(id);
      if (articleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TitleBarActivity toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityArticlemainBinding((RelativeLayout) rootView, articleView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
