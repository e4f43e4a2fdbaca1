/*
 * Wraps the item_test_pager layout, whose root is a CardView, and exposes the ConstraintLayout
 * cardView3 and the TextViews testPagerTime and textView44. inflate builds the view tree and hands
 * it to bind. bind finds the three children in a fixed order and returns a holder that callers
 * reuse instead of searching the tree again.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemTestPagerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout cardView3;

  @NonNull
  public final TextView testPagerTime;

  @NonNull
  public final TextView textView44;

  private ItemTestPagerBinding(@NonNull CardView rootView, @NonNull ConstraintLayout cardView3,
      @NonNull TextView testPagerTime, @NonNull TextView textView44) {
    this.rootView = rootView;
    this.cardView3 = cardView3;
    this.testPagerTime = testPagerTime;
    this.textView44 = textView44;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_test_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestPagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, so only one missing view is reported
    // even if several are absent. The id variable carries that view's id out of the block.
    missingId: {
      id = R.id.cardView3;
      ConstraintLayout cardView3 = rootView.findViewById(id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.testPagerTime;
      TextView testPagerTime = rootView.findViewById(id);
      if (testPagerTime == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = rootView.findViewById(id);
      if (textView44 == null) {
        break missingId;
      }

      // The cast assumes the root is a CardView; binding a view of another type throws
      // ClassCastException here.
      return new ItemTestPagerBinding((CardView) rootView, cardView3, testPagerTime, textView44);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
