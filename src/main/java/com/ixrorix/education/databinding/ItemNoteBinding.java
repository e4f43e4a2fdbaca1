/*
 * Binds the item_note layout: a CardView root holding an ImageView and four TextViews named
 * category, moreMedia, textView74 and time. The inflate overloads create the tree and call bind,
 * which looks up the five children in declared order and returns a binding only when every one is
 * found. A missing child ends bind with an exception naming that child's ID.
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

public final class ItemNoteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView moreMedia;

  @NonNull
  public final TextView textView74;

  @NonNull
  public final TextView time;

  /**
   * Private; bind is the only caller, after all five lookups and the root cast.
   */
  private ItemNoteBinding(@NonNull CardView rootView, @NonNull TextView category,
      @NonNull ImageView image, @NonNull TextView moreMedia, @NonNull TextView textView74,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.category = category;
    this.image = image;
    this.moreMedia = moreMedia;
    this.textView74 = textView74;
    this.time = time;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null only when attachToParent is false, is given to inflate for
    // LayoutParams but not attached to, so the CardView root is the returned view.
    View root = inflater.inflate(R.layout.item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.category;
      TextView category = rootView.findViewById(id);
      if (category == null) {
        break missingId;
      }

      // Example: if image is missing, the block breaks here, and moreMedia, textView74 and time
      // are never looked up.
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

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new ItemNoteBinding((CardView) rootView, category, image, moreMedia, textView74, time);
    }
    // getResourceName returns the full package:type/entry form, so the message carries more than
    // the bare ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
