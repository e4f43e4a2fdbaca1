/*
 * Binds a layout with a RelativeLayout root holding an ImageView with id add and a TextView with
 * id word. inflate turns the layout into views and hands the root to bind. bind finds add first,
 * then word, and throws a NullPointerException naming the first id it cannot find. On success it
 * returns a binding that exposes both views and the root.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

/**
 * A view binding for {@code R.layout.item_ignorelist}.
 * <p>
 * Use {@code ItemIgnorelistBinding.inflate(getLayoutInflater())} as a shortcut
 * to create an instance of this class.
 * </p>
 */
public final class ItemIgnorelistBinding implements ViewBinding {
  /**
   * {@code R.layout.item_ignorelist}
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Never null after bind succeeds, since a missing view aborts construction.
   */
  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView word;

  /**
   * Private; only bind calls it, once both lookups have succeeded.
   */
  private ItemIgnorelistBinding(@NonNull RelativeLayout rootView, @NonNull ImageView add,
      @NonNull TextView word) {
    this.rootView = rootView;
    this.add = add;
    this.word = word;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIgnorelistBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults to no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIgnorelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params size the root; the flag is applied separately
    // below.
    View root = inflater.inflate(R.layout.item_ignorelist, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIgnorelistBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is add, then word. If both are missing, the message names add, because the
    // break happens before id is set to word.
    missingId: {
      id = R.id.add;
      ImageView add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.word;
      TextView word = rootView.findViewById(id);
      if (word == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is some other view class.
      return new ItemIgnorelistBinding((RelativeLayout) rootView, add, word);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
