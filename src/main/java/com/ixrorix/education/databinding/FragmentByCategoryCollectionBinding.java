/*
 * Binds the fragment_by_category_collection layout, a LinearLayout root holding two RecyclerViews.
 * The inflate overloads create the view tree and pass it to bind. bind resolves
 * categoryListCollection first and then listView, throwing on the first one that is absent, so a
 * returned binding always has both lists.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentByCategoryCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView categoryListCollection;

  @NonNull
  public final RecyclerView listView;

  private FragmentByCategoryCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView categoryListCollection, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.categoryListCollection = categoryListCollection;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentByCategoryCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentByCategoryCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the LinearLayout itself comes back. It is added to the
    // parent only on request, and only a non-null parent can take it.
    View root = inflater.inflate(R.layout.fragment_by_category_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentByCategoryCollectionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.categoryListCollection;
      RecyclerView categoryListCollection = rootView.findViewById(id);
      if (categoryListCollection == null) {
        break missingId;
      }

      id = R.id.listView;
      // Both fields are RecyclerViews, so swapping the two ids in the layout would still bind
      // without error but would put each list in the other's field.
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentByCategoryCollectionBinding((LinearLayout) rootView,
          categoryListCollection, listView);
    }
    // id names the list that was missing. If categoryListCollection is absent, listView is never
    // looked up and only the first id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
