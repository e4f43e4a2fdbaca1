/*
 * Gives typed access to the root and eight child views of one layout. The inflate overloads build
 * the view tree and hand it to bind. bind finds each child by id and calls the private constructor
 * only when all of them exist. Callers then read the public final fields instead of searching the
 * tree again. A layout that lacks any of the ids fails inside bind with an exception naming the
 * first one missing.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrorix.education.R;

public final class FragmentCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addCollectionButton;

  @NonNull
  public final AppBarLayout appBarLayout3;

  @NonNull
  public final ImageView backCollection;

  @NonNull
  public final Layer boxCategory;

  @NonNull
  public final ImageView collectionMenu;

  @NonNull
  public final RecyclerView collectionRecycle;

  @NonNull
  public final TextView homeCategory;

  @NonNull
  public final ImageView imageView28;

  /**
   * Only stores references; bind has already checked each one, so no field of a built binding is
   * null.
   */
  private FragmentCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addCollectionButton, @NonNull AppBarLayout appBarLayout3,
      @NonNull ImageView backCollection, @NonNull Layer boxCategory,
      @NonNull ImageView collectionMenu, @NonNull RecyclerView collectionRecycle,
      @NonNull TextView homeCategory, @NonNull ImageView imageView28) {
    this.rootView = rootView;
    this.addCollectionButton = addCollectionButton;
    this.appBarLayout3 = appBarLayout3;
    this.backCollection = backCollection;
    this.boxCategory = boxCategory;
    this.collectionMenu = collectionMenu;
    this.collectionRecycle = collectionRecycle;
    this.homeCategory = homeCategory;
    this.imageView28 = imageView28;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it
    // without attaching. Attaching separately below keeps root as the layout's own root, which
    // bind needs; inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_collection, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id lives outside the block and is set before each lookup, so after a break it still holds
    // the id that was not found. If addCollectionButton and appBarLayout3 are found but
    // backCollection is not, the block exits with id equal to R.id.backCollection, and the five
    // later ids are never searched.
    missingId: {
      id = R.id.addCollectionButton;
      FloatingActionButton addCollectionButton = rootView.findViewById(id);
      if (addCollectionButton == null) {
        break missingId;
      }

      id = R.id.appBarLayout3;
      AppBarLayout appBarLayout3 = rootView.findViewById(id);
      if (appBarLayout3 == null) {
        break missingId;
      }

      id = R.id.backCollection;
      ImageView backCollection = rootView.findViewById(id);
      if (backCollection == null) {
        break missingId;
      }

      id = R.id.boxCategory;
      Layer boxCategory = rootView.findViewById(id);
      if (boxCategory == null) {
        break missingId;
      }

      id = R.id.collectionMenu;
      ImageView collectionMenu = rootView.findViewById(id);
      if (collectionMenu == null) {
        break missingId;
      }

      id = R.id.collectionRecycle;
      RecyclerView collectionRecycle = rootView.findViewById(id);
      if (collectionRecycle == null) {
        break missingId;
      }

      id = R.id.homeCategory;
      TextView homeCategory = rootView.findViewById(id);
      if (homeCategory == null) {
        break missingId;
      }

      id = R.id.imageView28;
      ImageView imageView28 = rootView.findViewById(id);
      if (imageView28 == null) {
        break missingId;
      }

      // The cast succeeds only for a ConstraintLayout root and otherwise throws
      // ClassCastException, after all eight lookups have passed.
      return new FragmentCollectionBinding((ConstraintLayout) rootView, addCollectionButton,
          appBarLayout3, backCollection, boxCategory, collectionMenu, collectionRecycle,
          homeCategory, imageView28);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
