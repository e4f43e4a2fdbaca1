/*
 * Binds the activity_function layout: a LinearLayout root holding an image, a nested LinearLayout,
 * a text view and a RecyclerView. inflate builds the tree and delegates to bind, which resolves
 * the four views by id. bind constructs the binding only when all four exist; otherwise it throws
 * with the missing id's name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ActivityFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookImg;

  @NonNull
  public final LinearLayout bookInfo;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final RecyclerView unitPlayList;

  private ActivityFunctionBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookImg,
      @NonNull LinearLayout bookInfo, @NonNull TextView bookName,
      @NonNull RecyclerView unitPlayList) {
    this.rootView = rootView;
    this.bookImg = bookImg;
    this.bookInfo = bookInfo;
    this.bookName = bookName;
    this.unitPlayList = unitPlayList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned. Attaching happens
    // separately below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFunctionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null. Example: if book_name is
    // absent, id is left at R.id.book_name, unitPlayList is never searched, and the message ends
    // with that id's resource name.
    missingId: {
      id = R.id.book_img;
      ImageView bookImg = (ImageView) rootView.findViewById(id);
      if (bookImg == null) {
        break missingId;
      }

      id = R.id.book_info;
      LinearLayout bookInfo = (LinearLayout) rootView.findViewById(id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = (TextView) rootView.findViewById(id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.unitPlayList;
      RecyclerView unitPlayList = (RecyclerView) rootView.findViewById(id);
      if (unitPlayList == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new ActivityFunctionBinding((LinearLayout) rootView, bookImg, bookInfo, bookName,
          unitPlayList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
