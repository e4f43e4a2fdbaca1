/*
 * Binds the item_mind_map_list_rcv layout: a ConstraintLayout root holding the CardView cvMindMap,
 * the ImageView ivMindMap and the TextView tvMindMapTitle. inflate creates the view tree and bind
 * resolves the three children in order, so every public field is non-null whenever a binding is
 * returned.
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

public final class ItemMindMapListRcvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvMindMap;

  @NonNull
  public final ImageView ivMindMap;

  @NonNull
  public final TextView tvMindMapTitle;

  /**
   * Private, so instances come only from bind, which checks each argument before calling it.
   */
  private ItemMindMapListRcvBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvMindMap, @NonNull ImageView ivMindMap,
      @NonNull TextView tvMindMapTitle) {
    this.rootView = rootView;
    this.cvMindMap = cvMindMap;
    this.ivMindMap = ivMindMap;
    this.tvMindMapTitle = tvMindMapTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMindMapListRcvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMindMapListRcvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mind_map_list_rcv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMindMapListRcvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so ivMindMap may sit inside
      // cvMindMap or beside it; the lookup does not depend on nesting.
      id = R.id.cvMindMap;
      CardView cvMindMap = rootView.findViewById(id);
      if (cvMindMap == null) {
        break missingId;
      }

      id = R.id.ivMindMap;
      ImageView ivMindMap = rootView.findViewById(id);
      if (ivMindMap == null) {
        break missingId;
      }

      id = R.id.tvMindMapTitle;
      TextView tvMindMapTitle = rootView.findViewById(id);
      if (tvMindMapTitle == null) {
        break missingId;
      }

      return new ItemMindMapListRcvBinding((ConstraintLayout) rootView, cvMindMap, ivMindMap,
          tvMindMapTitle);
    }
    // Turns the numeric ID left by the failed lookup into its resource name, for example the one
    // for ivMindMap, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
