/*
 * Binds item_collection_note, whose root is a CardView that holds an ImageView and two TextViews.
 * inflate either leaves the root detached or adds it to the given parent, then hands it to bind.
 * bind throws a NullPointerException naming the first required id it cannot find.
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

public final class ItemCollectionNoteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView moreMedia;

  @NonNull
  public final TextView textView74;

  private ItemCollectionNoteBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull TextView moreMedia, @NonNull TextView textView74) {
    this.rootView = rootView;
    this.image = image;
    this.moreMedia = moreMedia;
    this.textView74 = textView74;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_collection_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.moreMedia;
      TextView moreMedia = rootView.findViewById(id);
      if (moreMedia == null) {
        break missingId;
      }

      id = R.id.textView74;
      TextView textView74 = rootView.findViewById(id);
      if (textView74 == null) {
        break missingId;
      }

      // The root is cast to CardView, so bind must receive the layout's root itself, not one of
      // its children.
      return new ItemCollectionNoteBinding((CardView) rootView, image, moreMedia, textView74);
    }
    // Lookups run image, moreMedia, textView74. With image present and moreMedia absent, the
    // message ends in id/moreMedia even if textView74 is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
