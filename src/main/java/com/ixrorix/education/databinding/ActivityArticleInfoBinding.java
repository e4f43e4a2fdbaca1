/*
 * Gives typed access to the activity_article_info layout: a ConstraintLayout root holding an
 * included title bar, wrapped as LayoutTitlebarBackBtnBinding, and a WebView. bind finds the
 * included view by id and binds it before looking up the WebView, so anything thrown by the nested
 * bind surfaces before webView is checked.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityArticleInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the view with id backBtn; its own views are reached through it, not
   * through this class.
   */
  @NonNull
  public final LayoutTitlebarBackBtnBinding backBtn;

  @NonNull
  public final WebView webView;

  private ActivityArticleInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTitlebarBackBtnBinding backBtn, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only gives the root its layout params. Attaching is done next when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_article_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.backBtn;
      View backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }
      // The nested binding is created right after its lookup and before webView is searched, so
      // its own checks run first.
      LayoutTitlebarBackBtnBinding binding_backBtn = LayoutTitlebarBackBtnBinding.bind(backBtn);

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityArticleInfoBinding((ConstraintLayout) rootView, binding_backBtn, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
