/*
 * Binds item_edit_collection_category, a ConstraintLayout root with nine required children: two
 * Layer helpers, three ImageViews and four TextViews. bind finds them one by one in declaration
 * order and aborts at the first that is missing. A layout change that drops or renames any of
 * these ids therefore breaks binding at runtime, with that id in the message.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class ItemEditCollectionCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Layer, so the view with id delete must be a Layer helper in the layout. Any other
   * view there makes the findViewById assignment throw ClassCastException.
   */
  @NonNull
  public final Layer delete;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageView34;

  @NonNull
  public final ImageView imageView35;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView numberView;

  /**
   * Also a Layer, with the same type requirement as delete.
   */
  @NonNull
  public final Layer reName;

  @NonNull
  public final TextView text19;

  @NonNull
  public final TextView text20;

  private ItemEditCollectionCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Layer delete, @NonNull ImageView imageView19, @NonNull ImageView imageView34,
      @NonNull ImageView imageView35, @NonNull TextView name, @NonNull TextView numberView,
      @NonNull Layer reName, @NonNull TextView text19, @NonNull TextView text20) {
    this.rootView = rootView;
    this.delete = delete;
    this.imageView19 = imageView19;
    this.imageView34 = imageView34;
    this.imageView35 = imageView35;
    this.name = name;
    this.numberView = numberView;
    this.reName = reName;
    this.text19 = text19;
    this.text20 = text20;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditCollectionCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditCollectionCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached. addView below attaches it only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_edit_collection_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditCollectionCategoryBinding bind(@NonNull View rootView) {
    // Checks run delete, imageView19, imageView34, imageView35, name, numberView, reName, text19,
    // text20. With the first five found and numberView absent, id is R.id.numberView at the throw
    // even if later views are also missing.
    int id;
    missingId: {
      id = R.id.delete;
      Layer delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView imageView19 = rootView.findViewById(id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.imageView34;
      ImageView imageView34 = rootView.findViewById(id);
      if (imageView34 == null) {
        break missingId;
      }

      id = R.id.imageView35;
      ImageView imageView35 = rootView.findViewById(id);
      if (imageView35 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.numberView;
      TextView numberView = rootView.findViewById(id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.reName;
      Layer reName = rootView.findViewById(id);
      if (reName == null) {
        break missingId;
      }

      id = R.id.text19;
      TextView text19 = rootView.findViewById(id);
      if (text19 == null) {
        break missingId;
      }

      id = R.id.text20;
      TextView text20 = rootView.findViewById(id);
      if (text20 == null) {
        break missingId;
      }

      // Every local here is non-null, since each lookup above breaks out on null.
      return new ItemEditCollectionCategoryBinding((ConstraintLayout) rootView, delete, imageView19,
          imageView34, imageView35, name, numberView, reName, text19, text20);
    }
    // getResourceName gives the full resource name, so the message ends in the id entry of the
    // view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
