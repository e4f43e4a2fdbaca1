/*
 * Binds the item_media_preview layout, a CardView root with two ImageViews, photoPreview and
 * videoSign. Both inflate overloads hand the root to bind, which looks up the two images in that
 * order and either returns a full binding or throws naming the missing ID.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView photoPreview;

  @NonNull
  public final ImageView videoSign;

  private ItemMediaPreviewBinding(@NonNull CardView rootView, @NonNull ImageView photoPreview,
      @NonNull ImageView videoSign) {
    this.rootView = rootView;
    this.photoPreview = photoPreview;
    this.videoSign = videoSign;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false; it is still passed to inflate so that a
    // non-null parent can supply LayoutParams for the card.
    View root = inflater.inflate(R.layout.item_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.photoPreview;
      ImageView photoPreview = rootView.findViewById(id);
      if (photoPreview == null) {
        break missingId;
      }

      id = R.id.videoSign;
      ImageView videoSign = rootView.findViewById(id);
      if (videoSign == null) {
        break missingId;
      }

      return new ItemMediaPreviewBinding((CardView) rootView, photoPreview, videoSign);
    }
    // If photoPreview is missing, the block stops before videoSign is tried, so each call reports
    // only one missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
