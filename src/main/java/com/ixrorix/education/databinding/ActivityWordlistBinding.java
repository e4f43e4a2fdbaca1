/*
 * Gives typed access to the word-list screen's back image, ViewPager and TabLayout, built by
 * inflating the layout or by binding an existing view. bind finds the three views in the order
 * back, list_viewpager, tab_layout and throws naming the first one absent, so a returned binding
 * never holds a null.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

public final class ActivityWordlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ViewPager listViewpager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Only bind calls this, after every view has passed its null check.
   */
  private ActivityWordlistBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ViewPager listViewpager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.back = back;
    this.listViewpager = listViewpager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at parent.addView with a NullPointerException.
   */
  @NonNull
  public static ActivityWordlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, root stays the layout's own top view, which bind needs; the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.activity_wordlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordlistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null lookup, control jumps past the return to the throw, with id still set to
    // that view's id. If back and list_viewpager exist but tab_layout does not, the message names
    // tab_layout.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.list_viewpager;
      ViewPager listViewpager = rootView.findViewById(id);
      if (listViewpager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView itself is not a RelativeLayout.
      return new ActivityWordlistBinding((RelativeLayout) rootView, back, listViewpager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
