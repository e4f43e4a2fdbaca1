/*
 * Gives typed access to the views of the activity_search layout. Both inflate overloads end in
 * bind, which looks up a back image, a search field, a list and a tab strip under the root. If any
 * of the four is absent, bind throws instead of building the object. Each reference is set once in
 * the constructor, and getRoot returns the root LinearLayout.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backSearch;

  @NonNull
  public final SearchView searchFour;

  @NonNull
  public final RecyclerView searchRecycle;

  @NonNull
  public final TabLayout searchTab;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView backSearch,
      @NonNull SearchView searchFour, @NonNull RecyclerView searchRecycle,
      @NonNull TabLayout searchTab) {
    this.rootView = rootView;
    this.backSearch = backSearch;
    this.searchFour = searchFour;
    this.searchRecycle = searchRecycle;
    this.searchTab = searchTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters resolve, and attaching is always false here.
    // When attachToParent is true the view is added by hand below, so a null parent then fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before the null check. A break therefore leaves id holding
    // the first missing view: if both searchFour and searchTab are absent, the message names
    // searchFour.
    missingId: {
      id = R.id.backSearch;
      ImageView backSearch = rootView.findViewById(id);
      if (backSearch == null) {
        break missingId;
      }

      id = R.id.searchFour;
      SearchView searchFour = rootView.findViewById(id);
      if (searchFour == null) {
        break missingId;
      }

      id = R.id.searchRecycle;
      RecyclerView searchRecycle = rootView.findViewById(id);
      if (searchRecycle == null) {
        break missingId;
      }

      id = R.id.searchTab;
      TabLayout searchTab = rootView.findViewById(id);
      if (searchTab == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivitySearchBinding((LinearLayout) rootView, backSearch, searchFour,
          searchRecycle, searchTab);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
