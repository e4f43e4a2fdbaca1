/*
 * Wraps one inflated item_collection_card_by_day row: it holds the root LinearLayout, a
 * RecyclerView and a TextView as fields. Both inflate overloads end in bind. bind finds each child
 * by id and builds the instance only when both are present; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemCollectionCardByDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView previewGridList;

  @NonNull
  public final TextView time;

  private ItemCollectionCardByDayBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView previewGridList, @NonNull TextView time) {
    this.rootView = rootView;
    this.previewGridList = previewGridList;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionCardByDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionCardByDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and attaching is done by
    // hand below. A true attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.item_collection_card_by_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionCardByDayBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break leaves the exception naming the first absent view. If
    // previewGridList is found but time is not, the message ends in id/time.
    missingId: {
      id = R.id.previewGridList;
      RecyclerView previewGridList = rootView.findViewById(id);
      if (previewGridList == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new ItemCollectionCardByDayBinding((LinearLayout) rootView, previewGridList, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
