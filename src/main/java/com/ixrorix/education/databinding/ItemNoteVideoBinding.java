/*
 * Holds the views of the item_note_video layout: a CardView root with two images and a name label.
 * Both inflate overloads inflate without attaching, optionally add the view to the parent, then
 * call bind. bind looks up each child by ID and either returns a holder with all three or throws,
 * naming the first ID not found.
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

public final class ItemNoteVideoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageView46;

  @NonNull
  public final TextView name;

  private ItemNoteVideoBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull ImageView imageView46, @NonNull TextView name) {
    this.rootView = rootView;
    this.image = image;
    this.imageView46 = imageView46;
    this.name = name;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_note_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order image, imageView46, name. id keeps the last ID tried, so a
    // break reports exactly the first missing child.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView46;
      ImageView imageView46 = rootView.findViewById(id);
      if (imageView46 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The holder is built only once all three lookups succeed; a root that is not a CardView
      // fails this cast with ClassCastException.
      return new ItemNoteVideoBinding((CardView) rootView, image, imageView46, name);
    }
    // Turns the numeric id into its resource name so that the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
