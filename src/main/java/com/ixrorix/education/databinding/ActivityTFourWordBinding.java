/*
 * Gives typed access to the views of the activity_t_four_word layout. bind finds a search box
 * container, a TabLayout and a ViewPager2 under the root LinearLayout. It throws on the first one
 * missing. Otherwise the binding holds all four views, and callers typically connect the tabs and
 * the pager themselves.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

public final class ActivityTFourWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final TabLayout tabsFourWord;

  @NonNull
  public final ViewPager2 viewPagerFour;

  private ActivityTFourWordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchBox, @NonNull TabLayout tabsFourWord,
      @NonNull ViewPager2 viewPagerFour) {
    this.rootView = rootView;
    this.searchBox = searchBox;
    this.tabsFourWord = tabsFourWord;
    this.viewPagerFour = viewPagerFour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTFourWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTFourWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. If attachToParent is true it is then added to parent, which
    // must not be null in that case.
    View root = inflater.inflate(R.layout.activity_t_four_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTFourWordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order searchBox, tabsFourWord, viewPagerFour, and id is set before each.
    // A break therefore leaves the first unresolved ID: if only viewPagerFour is absent, the
    // message names it.
    missingId: {
      id = R.id.searchBox;
      LinearLayout searchBox = rootView.findViewById(id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.tabsFourWord;
      TabLayout tabsFourWord = rootView.findViewById(id);
      if (tabsFourWord == null) {
        break missingId;
      }

      id = R.id.viewPagerFour;
      ViewPager2 viewPagerFour = rootView.findViewById(id);
      if (viewPagerFour == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The three children were all confirmed non-null just
      // above.
      return new ActivityTFourWordBinding((LinearLayout) rootView, searchBox, tabsFourWord,
          viewPagerFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
