/*
 * Binds the dialog_fragment_select_group layout, exposing a RecyclerView, an image, a TextView
 * named ok and two more text views under a ConstraintLayout root. inflate builds the tree and
 * passes its root to bind, which resolves the five children by ID. bind constructs the binding
 * only when every child is present. Any missing child makes bind throw before an instance exists,
 * naming the first absent ID in lookup order.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class DialogFragmentSelectGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView45;

  @NonNull
  public final TextView ok;

  @NonNull
  public final RecyclerView selectList;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TextView textView67;

  /**
   * Private; only bind calls it, after each argument has been found non-null.
   */
  private DialogFragmentSelectGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView45, @NonNull TextView ok, @NonNull RecyclerView selectList,
      @NonNull TextView textView66, @NonNull TextView textView67) {
    this.rootView = rootView;
    this.imageView45 = imageView45;
    this.ok = ok;
    this.selectList = selectList;
    this.textView66 = textView66;
    this.textView67 = textView67;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than parent, so bind can cast it to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_fragment_select_group, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSelectGroupBinding bind(@NonNull View rootView) {
    int id;
    // id holds the most recent lookup's ID, so a break reports that view. If selectList is
    // missing, textView66 and textView67 are never searched and the message names selectList.
    missingId: {
      id = R.id.imageView45;
      ImageView imageView45 = rootView.findViewById(id);
      if (imageView45 == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.selectList;
      RecyclerView selectList = rootView.findViewById(id);
      if (selectList == null) {
        break missingId;
      }

      id = R.id.textView66;
      TextView textView66 = rootView.findViewById(id);
      if (textView66 == null) {
        break missingId;
      }

      id = R.id.textView67;
      TextView textView67 = rootView.findViewById(id);
      if (textView67 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogFragmentSelectGroupBinding((ConstraintLayout) rootView, imageView45, ok,
          selectList, textView66, textView67);
    }
    // Runs only after a break and resolves the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
