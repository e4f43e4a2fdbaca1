/*
 * Gives typed access to the fragment_edit_collection layout: a ConstraintLayout root with a back
 * image, a title, a collection-title EditText, a RecyclerView and a category click area. Inflation
 * goes through bind, which finds nine children in a fixed order. It returns a binding only if all
 * are present and otherwise throws with the first missing id. categoryClick is a constraintlayout
 * Layer, a helper view that groups other views, rather than an ordinary container.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class FragmentEditCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addClick;

  @NonNull
  public final ImageView back;

  /**
   * Typed as Layer, so the view under this id must be a Layer. A different type, such as the
   * ConstraintLayout that FragmentEditCollection2Binding expects under the same id, fails with
   * ClassCastException.
   */
  @NonNull
  public final Layer categoryClick;

  @NonNull
  public final TextView chooseCategory;

  @NonNull
  public final EditText collectionTitle;

  @NonNull
  public final RecyclerView editRecycle;

  @NonNull
  public final ImageView imageView48;

  @NonNull
  public final ImageView imageView49;

  @NonNull
  public final TextView title;

  private FragmentEditCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addClick, @NonNull ImageView back, @NonNull Layer categoryClick,
      @NonNull TextView chooseCategory, @NonNull EditText collectionTitle,
      @NonNull RecyclerView editRecycle, @NonNull ImageView imageView48,
      @NonNull ImageView imageView49, @NonNull TextView title) {
    this.rootView = rootView;
    this.addClick = addClick;
    this.back = back;
    this.categoryClick = categoryClick;
    this.chooseCategory = chooseCategory;
    this.collectionTitle = collectionTitle;
    this.editRecycle = editRecycle;
    this.imageView48 = imageView48;
    this.imageView49 = imageView49;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true the root is added
    // afterwards, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_edit_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCollectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A break from this block carries id out to the error path. Because id is assigned just before
    // each search, it names the first child not found, checked from addClick through title.
    missingId: {
      id = R.id.addClick;
      TextView addClick = rootView.findViewById(id);
      if (addClick == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.categoryClick;
      Layer categoryClick = rootView.findViewById(id);
      if (categoryClick == null) {
        break missingId;
      }

      id = R.id.chooseCategory;
      TextView chooseCategory = rootView.findViewById(id);
      if (chooseCategory == null) {
        break missingId;
      }

      id = R.id.collectionTitle;
      EditText collectionTitle = rootView.findViewById(id);
      if (collectionTitle == null) {
        break missingId;
      }

      id = R.id.editRecycle;
      RecyclerView editRecycle = rootView.findViewById(id);
      if (editRecycle == null) {
        break missingId;
      }

      id = R.id.imageView48;
      ImageView imageView48 = rootView.findViewById(id);
      if (imageView48 == null) {
        break missingId;
      }

      id = R.id.imageView49;
      ImageView imageView49 = rootView.findViewById(id);
      if (imageView49 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root must itself be a ConstraintLayout
      // for this cast.
      return new FragmentEditCollectionBinding((ConstraintLayout) rootView, addClick, back,
          categoryClick, chooseCategory, collectionTitle, editRecycle, imageView48, imageView49,
          title);
    }
    // The resource name, of the form package:id/back when back is absent, makes the message
    // identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
