/*
 * Exposes the ConstraintLayout root and four descendants of one layout as fields filled once by
 * bind: an AppBarLayout, a RecyclerView, an ImageView and a TextView. inflate builds the tree and
 * hands it to bind. bind looks up each id in turn and throws on the first one the tree lacks, so a
 * returned binding never holds a null view.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.ixrorix.education.R;

public final class FragmentDeleteCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout4;

  @NonNull
  public final RecyclerView deleteCollectionRecycle;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final TextView textView24;

  /**
   * Private, so bind, after all four lookups have passed, is the only place a binding is created.
   */
  private FragmentDeleteCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout4, @NonNull RecyclerView deleteCollectionRecycle,
      @NonNull ImageView imageView24, @NonNull TextView textView24) {
    this.rootView = rootView;
    this.appBarLayout4 = appBarLayout4;
    this.deleteCollectionRecycle = deleteCollectionRecycle;
    this.imageView24 = imageView24;
    this.textView24 = textView24;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is always the layout's root
    // and bind searches the layout's own tree rather than parent's.
    View root = inflater.inflate(R.layout.fragment_delete_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteCollectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If appBarLayout4 is found but deleteCollectionRecycle is not, the break leaves id at
    // R.id.deleteCollectionRecycle and the two later views are not searched.
    missingId: {
      id = R.id.appBarLayout4;
      AppBarLayout appBarLayout4 = rootView.findViewById(id);
      if (appBarLayout4 == null) {
        break missingId;
      }

      id = R.id.deleteCollectionRecycle;
      RecyclerView deleteCollectionRecycle = rootView.findViewById(id);
      if (deleteCollectionRecycle == null) {
        break missingId;
      }

      id = R.id.imageView24;
      ImageView imageView24 = rootView.findViewById(id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = rootView.findViewById(id);
      if (textView24 == null) {
        break missingId;
      }

      return new FragmentDeleteCollectionBinding((ConstraintLayout) rootView, appBarLayout4,
          deleteCollectionRecycle, imageView24, textView24);
    }
    // Converts the int id into its full resource name, so the message identifies the view by its
    // id name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
