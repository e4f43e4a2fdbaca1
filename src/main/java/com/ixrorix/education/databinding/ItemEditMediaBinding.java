/*
 * Binds item_edit_media, whose root is a CardView holding three ImageViews. inflate routes through
 * bind, which resolves coreImage, editPreview and imageView15 in that order. It either returns a
 * fully populated binding or throws naming the first id it cannot find.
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

public final class ItemEditMediaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView coreImage;

  @NonNull
  public final ImageView editPreview;

  @NonNull
  public final ImageView imageView15;

  private ItemEditMediaBinding(@NonNull CardView rootView, @NonNull ImageView coreImage,
      @NonNull ImageView editPreview, @NonNull ImageView imageView15) {
    this.rootView = rootView;
    this.coreImage = coreImage;
    this.editPreview = editPreview;
    this.imageView15 = imageView15;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root itself, which matches its cast to CardView.
    return bind(root);
  }

  @NonNull
  public static ItemEditMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coreImage;
      ImageView coreImage = rootView.findViewById(id);
      if (coreImage == null) {
        break missingId;
      }

      id = R.id.editPreview;
      ImageView editPreview = rootView.findViewById(id);
      if (editPreview == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = rootView.findViewById(id);
      if (imageView15 == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast requires the layout's top view to be a CardView.
      return new ItemEditMediaBinding((CardView) rootView, coreImage, editPreview, imageView15);
    }
    // Example: if coreImage and editPreview exist but imageView15 does not, id is R.id.imageView15
    // and the message ends in id/imageView15.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
