/*
 * Binds the fragment_by_subject_collection layout, a ConstraintLayout root holding a TabLayout, a
 * plain View and a ViewPager2. inflate builds the tree and hands it to bind, which checks tabs,
 * view11 and viewPager in that order and throws a NullPointerException naming the first id it
 * cannot find. The tab strip and pager are exposed as separate fields, and the calling code links
 * them.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;

public final class FragmentBySubjectCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final View view11;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentBySubjectCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabs, @NonNull View view11, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.view11 = view11;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBySubjectCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBySubjectCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. When attachToParent is true the
    // root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_by_subject_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBySubjectCollectionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view11;
      // view11 is typed as a plain View, so any element with this id satisfies the lookup whatever
      // its class.
      View view11 = rootView.findViewById(id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The element must be a ViewPager2 or a subclass of it. The older ViewPager class would fail
      // the cast.
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentBySubjectCollectionBinding((ConstraintLayout) rootView, tabs, view11,
          viewPager);
    }
    // The reported id is the first of tabs, view11 and viewPager that was missing. The later ids
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
