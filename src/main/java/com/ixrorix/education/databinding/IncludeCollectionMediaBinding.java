/*
 * Gives typed access to the text view and recycler view in the include_collection_media layout,
 * under a LinearLayout root. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each required child by id and either returns a filled binding or throws, naming the
 * first id it could not find.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class IncludeCollectionMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collectionContent;

  @NonNull
  public final RecyclerView photoRecycle;

  private IncludeCollectionMediaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView collectionContent, @NonNull RecyclerView photoRecycle) {
    this.rootView = rootView;
    this.collectionContent = collectionContent;
    this.photoRecycle = photoRecycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCollectionMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCollectionMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can apply the root's layout attributes against it.
    // Attaching is done separately, so the same root always reaches bind.
    View root = inflater.inflate(R.layout.include_collection_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCollectionMediaBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Ids are tried in a fixed order, collectionContent before photoRecycle, so when both are
    // absent the error names collectionContent.
    missingId: {
      id = R.id.collectionContent;
      TextView collectionContent = (TextView) rootView.findViewById(id);
      if (collectionContent == null) {
        break missingId;
      }

      id = R.id.photoRecycle;
      RecyclerView photoRecycle = (RecyclerView) rootView.findViewById(id);
      if (photoRecycle == null) {
        break missingId;
      }

      // The cast assumes the given root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new IncludeCollectionMediaBinding((LinearLayout) rootView, collectionContent,
          photoRecycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
