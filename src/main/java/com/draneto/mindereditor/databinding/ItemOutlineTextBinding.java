/*
 * Gives typed access to the item_outline_text layout, whose root LinearLayout contains an
 * OutlineEditText, an ImageView and two more LinearLayouts. The inflate overloads build the tree
 * and delegate to bind. bind looks up the four children in a fixed order and either returns a
 * binding holding all of them or throws for the first one it cannot find. The fields are final and
 * are set only at construction.
 */
package com.draneto.mindereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draneto.mindereditor.R;
import com.draneto.mindereditor.view.OutlineEditText;

public final class ItemOutlineTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OutlineEditText etContent;

  @NonNull
  public final ImageView ivHorizontalLine;

  @NonNull
  public final LinearLayout llImgParent;

  @NonNull
  public final LinearLayout llOutlineItem;

  private ItemOutlineTextBinding(@NonNull LinearLayout rootView,
      @NonNull OutlineEditText etContent, @NonNull ImageView ivHorizontalLine,
      @NonNull LinearLayout llImgParent, @NonNull LinearLayout llOutlineItem) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivHorizontalLine = ivHorizontalLine;
    this.llImgParent = llImgParent;
    this.llOutlineItem = llOutlineItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutlineTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutlineTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_outline_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutlineTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order is etContent, ivHorizontalLine, llImgParent, llOutlineItem. If both
    // etContent and llImgParent were missing, the exception would name etContent, because the
    // block exits at the first null.
    missingId: {
      id = R.id.etContent;
      OutlineEditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivHorizontalLine;
      ImageView ivHorizontalLine = rootView.findViewById(id);
      if (ivHorizontalLine == null) {
        break missingId;
      }

      id = R.id.llImgParent;
      LinearLayout llImgParent = rootView.findViewById(id);
      if (llImgParent == null) {
        break missingId;
      }

      id = R.id.llOutlineItem;
      LinearLayout llOutlineItem = rootView.findViewById(id);
      if (llOutlineItem == null) {
        break missingId;
      }

      return new ItemOutlineTextBinding((LinearLayout) rootView, etContent, ivHorizontalLine,
          llImgParent, llOutlineItem);
    }
    // getResourceName returns the full name in package:type/entry form, so the message reads like
    // "Missing required view with ID: <package>:id/llImgParent" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
