/*
 * Holds the item_preview_collection_card layout: a CardView root that is also exposed as card,
 * plus a preview image and a title. Inflation ends in bind, which checks the image first and then
 * the title, and throws, naming the first one that is missing. The root and card fields refer to
 * the same view.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemPreviewCollectionCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView previewImageCollection;

  @NonNull
  public final TextView title;

  private ItemPreviewCollectionCardBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull ImageView previewImageCollection, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.previewImageCollection = previewImageCollection;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewCollectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewCollectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; attaching is manual below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_preview_collection_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewCollectionCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // card is the root itself, so it needs no lookup and can never be reported missing. A root
      // that is not a CardView throws ClassCastException here, before any child is checked.
      CardView card = (CardView) rootView;

      id = R.id.preview_image_collection;
      ImageView previewImageCollection = rootView.findViewById(id);
      if (previewImageCollection == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemPreviewCollectionCardBinding((CardView) rootView, card, previewImageCollection,
          title);
    }
    // id is assigned before every break, because both breaks follow a lookup, so this always names
    // the image or the title ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
