/*
 * Binds item_delete_collection_media, exposing its root LinearLayout and one CardView. It has the
 * same shape as the media card binding but inflates a different layout, so each of the two layouts
 * needs its own view with id cardCollection.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemDeleteCollectionMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardCollection;

  private ItemDeleteCollectionMediaBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardCollection) {
    this.rootView = rootView;
    this.cardCollection = cardCollection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeleteCollectionMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeleteCollectionMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, with the manual addView below, means the root is added at most once and
    // only when asked.
    View root = inflater.inflate(R.layout.item_delete_collection_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeleteCollectionMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one child is required, so id can only be R.id.cardCollection when the exception below
      // is thrown.
      id = R.id.cardCollection;
      CardView cardCollection = rootView.findViewById(id);
      if (cardCollection == null) {
        break missingId;
      }

      // Cast assumes a LinearLayout root.
      return new ItemDeleteCollectionMediaBinding((LinearLayout) rootView, cardCollection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
