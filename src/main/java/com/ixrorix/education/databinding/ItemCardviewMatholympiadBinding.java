/*
 * Holds typed references to the four child views of the item_cardview_matholympiad layout under a
 * ConstraintLayout root. inflate creates the view tree and passes it to bind. bind checks each ID
 * in turn and either builds a holder with all fields non-null or throws, naming the first view it
 * could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemCardviewMatholympiadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView previewImg;

  private ItemCardviewMatholympiadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvImage, @NonNull TextView linkText, @NonNull TextView nameText,
      @NonNull ImageView previewImg) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.linkText = linkText;
    this.nameText = nameText;
    this.previewImg = previewImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardviewMatholympiadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardviewMatholympiadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation. Adding to the parent is done
    // separately below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cardview_matholympiad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardviewMatholympiadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cvImage, link_text, name_text, preview_img. id is updated before
    // each one, so after a break it holds the first ID that was not found.
    missingId: {
      id = R.id.cvImage;
      CardView cvImage = rootView.findViewById(id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = rootView.findViewById(id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.preview_img;
      ImageView previewImg = rootView.findViewById(id);
      if (previewImg == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException.
      return new ItemCardviewMatholympiadBinding((ConstraintLayout) rootView, cvImage, linkText,
          nameText, previewImg);
    }
    // The resource name of the failing ID becomes the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
