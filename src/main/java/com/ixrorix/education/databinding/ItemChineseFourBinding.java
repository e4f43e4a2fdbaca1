/*
 * Holds the two text views of the item_chinese_four layout, whose root is a CardView. inflate
 * creates the view and passes it to bind, which either returns a holder with both views found or
 * throws, naming the first missing ID.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemChineseFourBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView fourWordText;

  @NonNull
  public final TextView spellText;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private ItemChineseFourBinding(@NonNull CardView rootView, @NonNull TextView fourWordText,
      @NonNull TextView spellText) {
    this.rootView = rootView;
    this.fourWordText = fourWordText;
    this.spellText = spellText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChineseFourBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChineseFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chinese_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChineseFourBinding bind(@NonNull View rootView) {
    int id;
    // fourWordText is checked before spellText, and id is set before each lookup, so after a break
    // id names whichever of the two was absent first.
    missingId: {
      id = R.id.fourWordText;
      TextView fourWordText = rootView.findViewById(id);
      if (fourWordText == null) {
        break missingId;
      }

      id = R.id.spellText;
      TextView spellText = rootView.findViewById(id);
      if (spellText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CardView.
      return new ItemChineseFourBinding((CardView) rootView, fourWordText, spellText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
