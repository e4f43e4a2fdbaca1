/*
 * Binds item_booklist: a LinearLayout root holding a book image and two text views for name and
 * publish details. inflate builds the tree and calls bind, which finds the three children by id
 * and returns the binding, or throws naming the first missing one. Lookups search only within the
 * given root, so the same ids can appear in other layouts without conflict.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemBooklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookImg;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView bookPublish;

  private ItemBooklistBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookImg,
      @NonNull TextView bookName, @NonNull TextView bookPublish) {
    this.rootView = rootView;
    this.bookImg = bookImg;
    this.bookName = bookName;
    this.bookPublish = bookPublish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBooklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBooklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout attributes; the root joins the parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_booklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBooklistBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Order is book_img, book_name, book_publish. If book_name is missing, book_img is found
    // first, the break leaves id at book_name, and book_publish is not searched.
    missingId: {
      id = R.id.book_img;
      ImageView bookImg = (ImageView) rootView.findViewById(id);
      if (bookImg == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = (TextView) rootView.findViewById(id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_publish;
      TextView bookPublish = (TextView) rootView.findViewById(id);
      if (bookPublish == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException even after
      // all three children are found.
      return new ItemBooklistBinding((LinearLayout) rootView, bookImg, bookName, bookPublish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
