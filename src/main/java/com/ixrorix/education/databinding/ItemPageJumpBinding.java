/*
 * Holds the item_page_jump layout: a LinearLayout root with a page number label and a page
 * picture. Inflation builds the view, optionally attaches it, and hands it to bind. bind fetches
 * page_num and then page_pic, and throws with the resource name of whichever is missing first.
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

public final class ItemPageJumpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageNum;

  @NonNull
  public final ImageView pagePic;

  private ItemPageJumpBinding(@NonNull LinearLayout rootView, @NonNull TextView pageNum,
      @NonNull ImageView pagePic) {
    this.rootView = rootView;
    this.pageNum = pageNum;
    this.pagePic = pagePic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_page_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageJumpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If both children are missing, only page_num is reported, because the block breaks at the
    // first null while id still holds that ID.
    missingId: {
      id = R.id.page_num;
      TextView pageNum = rootView.findViewById(id);
      if (pageNum == null) {
        break missingId;
      }

      id = R.id.page_pic;
      ImageView pagePic = rootView.findViewById(id);
      if (pagePic == null) {
        break missingId;
      }

      // A root of a type other than LinearLayout makes this cast throw ClassCastException.
      return new ItemPageJumpBinding((LinearLayout) rootView, pageNum, pagePic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
