/*
 * Wraps the activity_math_example_info layout and exposes four children: a view typed as
 * TitleBarActivity, a ScrollView, a title TextView and a WebView. Inflating creates the tree
 * unattached and optionally adds it to a parent. bind then looks up each child in order and either
 * builds the binding or throws naming the first missing ID.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.TitleBarActivity;

public final class ActivityMathExampleInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBarActivity appBarLayout;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  /**
   * The argument order matches the field order, and bind passes the views in the same order it
   * finds them.
   */
  private ActivityMathExampleInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarActivity appBarLayout, @NonNull ScrollView scrollView2,
      @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.scrollView2 = scrollView2;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMathExampleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMathExampleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent on the next line decides whether the root
    // is added to it.
    View root = inflater.inflate(R.layout.activity_math_example_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMathExampleInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run appBarLayout, scrollView2, tvTitle, webView. If tvTitle is absent, the first
    // two pass, id is R.id.tvTitle at the break, and webView is never looked up.
    missingId: {
      id = R.id.appBarLayout;
      TitleBarActivity appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = rootView.findViewById(id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      // findViewById searches the root and all of its descendants, so webView is found at any
      // depth below the root, not only among its direct children.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityMathExampleInfoBinding((ConstraintLayout) rootView, appBarLayout,
          scrollView2, tvTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
