/*
 * Binds the title bar with search. Its root is an AppBarLayout holding back and right-hand icons,
 * a search EditText with a hint text, two ConstraintLayout containers, a TabLayout and a title.
 * inflate creates the tree and hands its root to bind. bind takes the AppBarLayout straight from
 * the root, finds the nine other views by ID, and throws on the first one missing. So rootView and
 * appBarLayout refer to one object, and every field of a returned binding is set.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

public final class LayoutTitlebarWithSearchBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as rootView: bind obtains it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ConstraintLayout searchViewTop;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSearchHint;

  private LayoutTitlebarWithSearchBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView back, @NonNull EditText etSearch,
      @NonNull ImageView imageView2, @NonNull ImageView ivRight,
      @NonNull ConstraintLayout linearLayout, @NonNull ConstraintLayout searchViewTop,
      @NonNull TabLayout tabLayout, @NonNull TextView title, @NonNull TextView tvSearchHint) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.etSearch = etSearch;
    this.imageView2 = imageView2;
    this.ivRight = ivRight;
    this.linearLayout = linearLayout;
    this.searchViewTop = searchViewTop;
    this.tabLayout = tabLayout;
    this.title = title;
    this.tvSearchHint = tvSearchHint;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitlebarWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the AppBarLayout root itself, which bind expects; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_titlebar_with_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitlebarWithSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is assigned, so a root that is not an AppBarLayout throws
      // ClassCastException directly instead of reaching the error path, which needs id set.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      // The nine lookups run from back to tvSearchHint; each sets id first, so a break reports the
      // view that actually failed.
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.searchViewTop;
      ConstraintLayout searchViewTop = rootView.findViewById(id);
      if (searchViewTop == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvSearchHint;
      TextView tvSearchHint = rootView.findViewById(id);
      if (tvSearchHint == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as appBarLayout, after all nine lookups
      // have succeeded.
      return new LayoutTitlebarWithSearchBinding((AppBarLayout) rootView, appBarLayout, back, etSearch,
          imageView2, ivRight, linearLayout, searchViewTop, tabLayout, title, tvSearchHint);
    }
    // For example, if etSearch is absent, back has already been found and id equals R.id.etSearch,
    // so the message names etSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
