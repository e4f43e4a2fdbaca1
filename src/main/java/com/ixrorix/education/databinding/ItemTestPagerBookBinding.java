/*
 * Wraps the item_test_pager_book layout: a CardView root holding the TextViews textView48,
 * textView55 and textView56. Callers either inflate the layout, which calls bind at once, or pass
 * a root they have already inflated straight to bind. Both routes give the same holder, with all
 * three views found once.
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

public final class ItemTestPagerBookBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView textView55;

  @NonNull
  public final TextView textView56;

  /**
   * Reached only from bind, which ensures that none of the arguments is null.
   */
  private ItemTestPagerBookBinding(@NonNull CardView rootView, @NonNull TextView textView48,
      @NonNull TextView textView55, @NonNull TextView textView56) {
    this.rootView = rootView;
    this.textView48 = textView48;
    this.textView55 = textView55;
    this.textView56 = textView56;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestPagerBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestPagerBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent, and bind needs the root. Attaching, if asked for, follows as a separate addView.
    View root = inflater.inflate(R.layout.item_test_pager_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestPagerBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textView48;
      TextView textView48 = rootView.findViewById(id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.textView55;
      TextView textView55 = rootView.findViewById(id);
      if (textView55 == null) {
        break missingId;
      }

      id = R.id.textView56;
      TextView textView56 = rootView.findViewById(id);
      if (textView56 == null) {
        break missingId;
      }

      return new ItemTestPagerBookBinding((CardView) rootView, textView48, textView55, textView56);
    }
    // Reached only through a break. getResourceName turns the failing integer id into a readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
