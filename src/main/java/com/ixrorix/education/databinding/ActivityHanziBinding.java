/*
 * Holds the views of the activity_hanzi layout: a LinearLayout root with three ImageViews, an
 * EditText, a WebView and two ConstraintLayouts. Instances come only from bind, which inflate
 * calls after building the tree. bind resolves the seven ids in order and throws as soon as one is
 * missing, so every public field of a returned binding refers to a view under the root.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityHanziBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final EditText etSearch;

  /**
   * Held like any other child; the binding does not load content into this WebView or manage its
   * lifecycle.
   */
  @NonNull
  public final WebView hanziview;

  @NonNull
  public final ImageView search;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ConstraintLayout searchViewTop;

  /**
   * Private, with an argument order that matches the lookup order in bind.
   */
  private ActivityHanziBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backImage, @NonNull EditText etSearch, @NonNull WebView hanziview,
      @NonNull ImageView search, @NonNull ConstraintLayout searchLayout,
      @NonNull ConstraintLayout searchViewTop) {
    this.rootView = rootView;
    this.back = back;
    this.backImage = backImage;
    this.etSearch = etSearch;
    this.hanziview = hanziview;
    this.search = search;
    this.searchLayout = searchLayout;
    this.searchViewTop = searchViewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHanziBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHanziBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root that bind casts, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_hanzi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHanziBinding bind(@NonNull View rootView) {
    int id;
    // Lookups begin with back and backImage. Each sets id before searching, so a null result
    // leaves id naming the missing view, and the break skips the remaining lookups along with the
    // return.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = (ImageView) rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = (EditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.hanziview;
      WebView hanziview = (WebView) rootView.findViewById(id);
      if (hanziview == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = (ImageView) rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = (ConstraintLayout) rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchViewTop;
      ConstraintLayout searchViewTop = (ConstraintLayout) rootView.findViewById(id);
      if (searchViewTop == null) {
        break missingId;
      }

      // All seven views exist at this point. The root cast throws ClassCastException if the view
      // passed to bind is not a LinearLayout.
      return new ActivityHanziBinding((LinearLayout) rootView, back, backImage, etSearch, hanziview,
          search, searchLayout, searchViewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads 'Missing required view with ID: ' followed by the resource name, for
    // example one ending in id/etSearch if the EditText is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
